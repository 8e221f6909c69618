/*
 * Maps seek bar progress to the window's screen brightness and applies it at once.
 */
package com.norvetra.activity;

import android.util.Log;
import android.widget.SeekBar;

class LightBrightnessListener implements SeekBar.OnSeekBarChangeListener {
  final LightActivity activity;

  LightBrightnessListener(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Dividing by 100 and multiplying back leaves the level equal to progress, so progress 40
    // gives 40.0.
    activity.brightnessLevel = (progress / 100f) * 100f;
    // screenBrightness takes a fraction where 1 is full, so level 40 becomes 0.4.
    activity.windowParams.screenBrightness = activity.brightnessLevel / 100f;
    Log.i("tag", activity.brightnessLevel + "..." + progress);
    // The change takes effect only once the modified params are set back on the window.
    activity.getWindow().setAttributes(activity.windowParams);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
