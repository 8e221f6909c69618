/*
 * Converts seek bar progress to a 0–100 percentage, records a mode and plays a click sound when it
 * lands on 0, 50 or 100, and when the drag ends picks the off, half or full state from the
 * percentage.
 */
package com.norvetra.activity;

import android.util.Log;
import android.widget.SeekBar;

class MainBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
  final MainActivity activity;

  MainBrightnessSeekListener(MainActivity activity){
    this.activity= activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The float cast avoids integer division: progress 30 with a max of 60 gives 50.0.
    activity.brightness = (float) progress / MainActivity.getSeekMax(activity) * 100f;
    Log.i("msg1", activity.brightness + "");
    // These are exact comparisons, so the mode and sound change only when progress lands exactly
    // on 0%, 50% or 100%.
    if (activity.brightness == 0){
      MainActivity.mode = 1;
      MainActivity.soundManager.play(MainActivity.soundSeekChange, 0);
    }
    if (activity.brightness == 50) {
      MainActivity.mode = 50;
      MainActivity.soundManager.play(MainActivity.soundSeekChange, 0);
    }
    if (activity.brightness == 100){
      MainActivity.mode = 100;
      MainActivity.soundManager.play(MainActivity.soundSeekChange, 0);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Bands run 0–25, above 25 to 50 and above 50 to 100; a value outside 0–100 matches none and
    // changes nothing.
    if (0 <= activity.brightness && activity.brightness <= 25) { // Dark
      MainActivity.showOff(activity);
    } else if (25 < activity.brightness && activity.brightness <= 50) { //  Moderate brightness
      MainActivity.showHalf(activity);
    }  else if (50 < activity.brightness && activity.brightness <= 100){ // Super Bright
      MainActivity.showFull(activity);
    }
  }
}
