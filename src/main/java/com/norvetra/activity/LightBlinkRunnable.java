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
      // Alternates black and colour, posting the next run 3 seconds after the black step and
      // sosInterval ms after the colour step.
      if (activity.sosOn) {
        activity.rootLayout.setBackgroundColor(Color.BLACK);
        activity.sosOn = false;
        activity.uiHandler.postDelayed(activity.sosRunnable, 3000L);
      } else {
        activity.rootLayout.setBackgroundColor(activity.getResources().getColor(activity.colors[activity.colorIndex]));
        activity.sosOn = true;
        activity.uiHandler.postDelayed(activity.sosRunnable, activity.sosInterval);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
