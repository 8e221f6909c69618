/*
 * Alternates the bulb image on each 0x123 message: when the activity's flash flag is set it shows
 * the first bitmap and clears the flag, otherwise it shows the second and sets it.
 */
package com.norvetra.activity;

import android.os.Handler;
import android.os.Message;

class BulbImageHandler extends Handler {
  final BulbActivity activity;

  BulbImageHandler (BulbActivity activity){
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if(msg.what == 0x123)
      if(BulbActivity.isFlashOn(activity)) {
        BulbActivity.getLightImage(activity).setImageBitmap(activity.ambulanceBitmap1);
        BulbActivity.setFlashOn(activity, false);
      } else {
        BulbActivity.getLightImage(activity).setImageBitmap(activity.ambulanceBitmap2);
        BulbActivity.setFlashOn(activity, true);
      }
    super.handleMessage(msg);
  }
}
