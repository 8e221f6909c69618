/*
 * Handles the exit click on the alarm screen: it saves the mute flag to preferences, stops the
 * blink callbacks and the alarm player, releases the camera and finishes the activity.
 */
package com.norvetra.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class AlarmExitListener implements View.OnClickListener {
  final AlarmActivity activity;

  AlarmExitListener(AlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.preferences = activity.getSharedPreferences("test", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = activity.preferences.edit();
    editor.putBoolean("sound1", activity.soundMuted);
    // commit writes synchronously, so the flag is stored before the activity goes away.
    editor.commit();
    activity.handler.removeCallbacks(activity.blinkTask);
    activity.alarmPlayer.stop();
    AlarmActivity.getCamera(activity).release();
    activity.finish();
  }
}
