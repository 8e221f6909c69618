/*
 * Runs on the timer thread and posts 0x123 so the neon background changes on the UI thread.
 */
package com.norvetra.activity;

import java.util.TimerTask;

class NeonCycleTask extends TimerTask {
  final NeonActivity activity;

  NeonCycleTask (NeonActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.handler.sendEmptyMessage(0x123);
  }
}
