/*
 * Stops the SOS loop by removing its pending runnable, then releases the camera and finishes the
 * activity.
 */
package com.norvetra.activity;

import android.view.View;

class SosCloseListener implements View.OnClickListener {
  final SosActivity activity;

  SosCloseListener(SosActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SosActivity.getHandler(activity).removeCallbacks(SosActivity.getFlashRunnable(activity));
    activity.camera.release();
    activity.finish();
  }
}
