/*
 * Handles touches on the light screen: a press records the start x and shows the controls, and a
 * release far enough right or left steps colorIndex forward or back and repaints the background.
 * Returning true for every event keeps the view receiving the rest of the gesture after the press.
 */
package com.norvetra.activity;

import android.view.MotionEvent;
import android.view.View;

class LightSwipeTouchListener implements View.OnTouchListener {
  final LightActivity activity;

  LightSwipeTouchListener(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event){
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        activity.startX = event.getX();
        // Set the control panel to be visible
        activity.sosLayout.setVisibility(View.VISIBLE);
        activity.lightLayout.setVisibility(View.VISIBLE);
        activity.closeButton.setVisibility(View.VISIBLE);
        break;
      case MotionEvent.ACTION_UP:
        activity.lastX = event.getX();
        // Moves of 100 pixels or less either way change nothing.
        if(activity.lastX - activity.startX > 100) {
          // Swipe right
          activity.colorIndex++;
          // Wraps past 6 back to 0, so the index cycles 0 to 6; the modulo in the lookup also
          // keeps it inside the colors array.
          if (activity.colorIndex > 6) activity.colorIndex = 0;
          activity.rootLayout.setBackgroundColor(activity.getResources().getColor(activity.colors[activity.
              colorIndex % activity.colors.length]));
        } else if (activity.lastX - activity.startX < -100) {
          // Swipe left
          activity.colorIndex--;
          // Stepping below 0 wraps to 6, the top of the same range.
          if(activity.colorIndex < 0) activity.colorIndex = 6;
          activity.rootLayout.setBackgroundColor(activity.getResources().getColor(activity.colors[activity.
              colorIndex % activity.colors.length]));
        }
        break;
    }
    return true;
  }
}
