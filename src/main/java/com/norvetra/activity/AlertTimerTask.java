/*
 * Runs on the timer thread and only posts 0x123 to the activity handler, which swaps the images on
 * the UI thread.
 */
package com.norvetra.activity;

import java.util.TimerTask;

class AlertTimerTask extends TimerTask {
  final AlertActivity activity;

  AlertTimerTask(AlertActivity activity) {
    this.activity = activity;
  }
  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0x123);
  }
}
