/*
 * Stops the bulb sound player and finishes the activity when the close view is clicked.
 */
package com.norvetra.activity;

import android.view.View;

class BulbCloseListener implements View.OnClickListener {
  final BulbActivity activity;

  BulbCloseListener(BulbActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.lightPlayer.stop();
    activity.finish();
  }
}
