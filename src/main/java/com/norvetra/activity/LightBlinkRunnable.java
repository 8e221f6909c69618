package com.norvetra.activity;

import android.graphics.Color;

class LightBlinkRunnable implements Runnable {
  final LightActivity activity;

  LightBlinkRunnable (LightActivity activity){
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      // Alternates black and colour; only after the black step is the next run posted, 3 seconds
      // later.
      if (activity.sosOn) {
        activity.rootLayout.setBackgroundColor(Color.BLACK);
        activity.sosOn = false;
        activity.uiHandler.postDelayed(activity.sosRunnable, 3000L);
      } else {
        // The colour step does not reschedule, so blinking continues only if something else posts
        // this runnable.
        activity.rootLayout.setBackgroundColor(activity.getResources().getColor(activity.colors[activity.colorIndex]));
        activity.sosOn = true;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
