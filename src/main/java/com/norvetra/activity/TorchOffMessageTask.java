package com.norvetra.activity;

import android.os.Message;

/**
 * Waits briefly, then sends the torch-off message to the main activity's handler
 */
class TorchOffMessageTask implements Runnable {

    final MainClickListener owner;

    private final Message message;

    /**
     * Default. Instantiates new runnable for torch off
     *
     * @param mainClickListener click listener from main activity
     * @param msg message to send
     */
    TorchOffMessageTask(MainClickListener mainClickListener, Message msg) {
        this.owner = mainClickListener;
        this.message = msg;

    }

    @Override
    public void run() {
        try {
            // The same 100 ms delay as the on task, so the icon change happens before the hardware
            // change.
            Thread.sleep(100L);
            // A what of 2 means torch off; if the sleep is interrupted, no message is sent.
            this.message.what = 2;

            MainClickListener.getActivity(this.owner).handler.sendMessage(this.message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
