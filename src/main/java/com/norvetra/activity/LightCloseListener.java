/*
 * Finishes the light activity when its close view is clicked.
 */
package com.norvetra.activity;

import android.view.View;

class LightCloseListener implements View.OnClickListener {
  final LightActivity activity;

  LightCloseListener(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
