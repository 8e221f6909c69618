/*
 * Sends a message with code 1 to the activity handler from the timer thread; code 1 is the one
 * LightHideHandler acts on to hide the controls.
 */
package com.norvetra.activity;

import android.os.Message;

import java.util.TimerTask;

class LightTimerTask extends TimerTask {
  final LightActivity activity;

  LightTimerTask(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Message message = new Message();
    message.what = 1;
    activity.handler.sendMessage(message);
  }
}
