/*
 * Swaps the two alert images on each 0x123 message, using the flashing flag to alternate which
 * image gets the large bitmap and which the medium one.
 */
package com.norvetra.activity;

import android.os.Handler;
import android.os.Message;

class AlertImageHandler extends Handler {
  final  AlertActivity activity;

  AlertImageHandler(AlertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Other message codes skip the swap but still reach the base handler.
    if(msg.what == 0x123)
      if(activity.flashing) {
        activity.imageOne.setImageBitmap(activity.bitmapLarge);
        activity.imageTwo.setImageBitmap(activity.bitmapMedium);
        activity.flashing = false;
      } else {
        activity.imageOne.setImageBitmap(activity.bitmapMedium);
        activity.imageTwo.setImageBitmap(activity.bitmapLarge);
        activity.flashing = true;
      }
    super.handleMessage(msg);
  }
}
