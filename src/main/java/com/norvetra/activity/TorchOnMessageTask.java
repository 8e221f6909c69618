package com.norvetra.activity;

import android.os.Message;

/**
 * Waits briefly, then sends the torch-on message to the main activity's handler
 */
class TorchOnMessageTask implements Runnable {

    /**Owning click listener*/
    final MainClickListener owner;
    /**Message to set up and send*/
    private final Message message;

    /**
     * Default. Instantiates new runnable instance
     *
     * @param mainClickListener click listener from main activity
     * @param msg               message to send
     */
    TorchOnMessageTask(MainClickListener mainClickListener, Message msg) {
        this.owner = mainClickListener;
        this.message = msg;

    }

    @Override
    public void run() {
        try {
            // The 100 ms delay lets the switch sound and the icon update happen before the torch
            // changes.
            Thread.sleep(100L);
            // A what of 1 means torch on in MainMessageHandler; an interrupt skips the send, so
            // the torch stays as it was.
            this.message.what = 1;

            
            MainClickListener.getActivity(this.owner).handler.sendMessage(this.message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
