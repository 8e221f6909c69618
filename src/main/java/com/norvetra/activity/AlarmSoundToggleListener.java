package com.norvetra.activity;

import android.view.View;

import com.brilelor.flashlight.R;

class AlarmSoundToggleListener implements View.OnClickListener {
  final AlarmActivity activity;

  AlarmSoundToggleListener(AlarmActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // soundOn true here means the sound is paused, so a click starts playback and sets it false.
    if(activity.soundOn) {
      activity.alarmPlayer.start();
      activity.soundOn = false;
      AlarmActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_l);
    } else {
      activity.alarmPlayer.pause();
      activity.soundOn= true;
      AlarmActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_n);
    }
  }
}
