/*
 * Toggles the bulb screen's sound on each click, flipping soundMuted and switching the sound
 * button's background so the icon matches whether the player runs.
 */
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
    // A click on a muted screen starts playback and clears soundMuted.
    if(activity.soundMuted) {
      activity.lightPlayer.start();
      activity.soundMuted = false;
      BulbActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_l);
    } else {
      // Pausing keeps the player able to resume with start on the next click.
      activity.lightPlayer.pause();
      activity.soundMuted= true;
      BulbActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_n);
    }
  }
}
