/*
 * Toggles the alarm sound on each click, flipping soundMuted and swapping the sound button's
 * background between two drawables so the icon follows the player state.
 */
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
    // A click on a muted screen starts playback and clears soundMuted.
    if(activity.soundMuted) {
      activity.alarmPlayer.start();
      activity.soundMuted = false;
      AlarmActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_l);
    } else {
      // Pausing rather than stopping leaves the player able to resume with start on the next
      // click.
      activity.alarmPlayer.pause();
      activity.soundMuted= true;
      AlarmActivity.getSoundButton(activity).setBackgroundResource(R.drawable.sound_n);
    }
  }
}
