/*
 * Opens the bulb, neon or alert screen for the clicked menu button, releasing the main screen's
 * camera first and starting the screen with request code 100.
 */
package com.norvetra.activity;

import android.content.Intent;
import android.view.View;

import com.brilelor.flashlight.R;

class MainMenuClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainMenuClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.btn_bulb:  // A variety of flashing bulb
        intent.setClass(activity, BulbActivity.class);
        break;
      case R.id.btn_nihong: // Neon lights
        intent.setClass(activity, NeonActivity.class);
        break;
      case R.id.btn_alarm: // Emergency warning light
        intent.setClass(activity, AlertActivity.class);
        break;
      // Any other id leaves the intent without a target class.
      default:
        break;
    }
    // Release the camera
    MainActivity.getCamera(activity).release();
    // Request code 100 lets the main activity recognise this screen's result when it returns.
    activity.startActivityForResult(intent, 100);
  }
}
