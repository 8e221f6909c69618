/*
 * Finishes the alert activity when its close view is clicked.
 */
package com.norvetra.activity;

import android.view.View;

class AlertCloseListener implements View.OnClickListener {
  final AlertActivity activity;

  AlertCloseListener(AlertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
