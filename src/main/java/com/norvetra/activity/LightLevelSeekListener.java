/*
 * Turns seek bar progress into the shared static brightness value and uses it to stop the blink
 * runnable or restart it.
 */
package com.norvetra.activity;

import android.util.Log;
import android.widget.SeekBar;

class LightLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
  final LightActivity activity;

  LightLevelSeekListener(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
    // The divide and multiply cancel out, so the result is 50000 minus progress: progress 0 gives
    // 50000 and progress 50000 gives 0.
    LightActivity.brightness = (progress / 50000f) * 50000f;
    LightActivity.brightness = 50000f - LightActivity.brightness;
    Log.i("LightFragment",LightActivity.brightness + "");
    // At zero the blinking stops and the background stays at the selected colour; anywhere below
    // the top it (re)starts.
    activity.uiHandler.removeCallbacks(activity.sosRunnable);
    if (LightActivity.brightness == 0) {
      activity.rootLayout.setBackgroundColor(activity.getResources().getColor(activity.colors[activity.
          colorIndex]));
    } else {
      // The removeCallbacks above leaves no pending run, so each change starts at most one blink
      // chain however often the bar moves.
      activity.uiHandler.post(activity.sosRunnable);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
