/*
 * Swaps the alarm screen on each tick: with the torch on it paints the root white and switches the
 * torch off, otherwise it paints black and switches it on, then reposts itself after 20 ms.
 */
package com.norvetra.activity;

import android.graphics.Color;

/**
 * Internal blinker runnable
 */
class AlarmBlinker implements Runnable {

    /**Owning activity*/
    final AlarmActivity activity;

    /**
     * Default
     * @param alarmActivity owning activity
     */
    AlarmBlinker(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;
    }

    @Override
    public void run() {
        if (AlarmActivity.isFlashOn(this.activity)) {
            this.activity.rootLayout.setBackgroundColor(Color.WHITE);
            AlarmActivity.stopTorch(this.activity);
            AlarmActivity.setFlashOn(this.activity, false);
        } else {
            this.activity.rootLayout.setBackgroundColor(Color.BLACK);
            AlarmActivity.startTorch(this.activity);
            AlarmActivity.setFlashOn(this.activity, true);
        }
        this.activity.handler.postDelayed(this.activity.blinkTask, 20);
    }
}
