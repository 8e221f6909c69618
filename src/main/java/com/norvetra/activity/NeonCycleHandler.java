/*
 * Steps the neon background on each 0x123 message and advances the shared cycle index, so
 * successive timer ticks rotate through backgroundIds.
 */
package com.norvetra.activity;

import android.os.Handler;
import android.os.Message;

class NeonCycleHandler extends Handler {
  final NeonActivity activity;

  NeonCycleHandler (NeonActivity activity){
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message message) {
    if(message.what == 0x123) {
      // Each pass overwrites the background, so only the last id, at (cycleIndex + length - 1) %
      // length, stays; with 3 ids and index 0 that is id 2.
      for(int index = 0; index < activity.backgroundIds.length; index++)
        activity.backgroundView.setBackgroundResource(activity.backgroundIds[(NeonActivity.getCycleIndex(activity) +
            index) % activity.backgroundIds.length]);

      // The index grows without bound; the modulo above keeps each lookup inside the array.
      NeonActivity.setCycleIndex(activity, NeonActivity.getCycleIndex(activity) + 1);
    }
    super.handleMessage(message);
  }
}
