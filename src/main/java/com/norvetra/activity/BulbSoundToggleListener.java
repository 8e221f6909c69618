package com.norvetra.activity;

import android.view.View;

import com.brilelor.flashlight.R;

class BulbSoundToggleListener implements View.OnClickListener {
  final BulbActivity activity;

  BulbSoundToggleListener(BulbActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // soundOn true means paused, so a click starts playback; the flag is inverted relative to its
    // name.
    if(activity.soundOn) {
      activity.lightPlayer.start();
      activity.soundOn = false;
      BulbActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_l);
    } else {
      activity.lightPlayer.pause();
      activity.soundOn= true;
      BulbActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_n);
    }
  }
}
