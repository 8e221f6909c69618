/*
 * Runs on the timer thread and posts 0x123 so the image swap happens on the UI thread.
 */
package com.norvetra.activity;

import java.util.TimerTask;

class BulbTimerTask extends TimerTask {
  final BulbActivity activity;

  BulbTimerTask (BulbActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0x123);
  }
}
