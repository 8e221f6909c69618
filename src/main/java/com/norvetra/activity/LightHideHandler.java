/*
 * Hides the sosLayout, lightLayout and close button when it receives message 1;
 * LightSwipeTouchListener shows them again on the next press.
 */
package com.norvetra.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LightHideHandler extends Handler {
  final LightActivity activity;

  LightHideHandler(LightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0x01) {
      activity.sosLayout.setVisibility(View.GONE);
      activity.lightLayout.setVisibility(View.GONE);
      activity.closeButton.setVisibility(View.GONE);
    }
  }
}
