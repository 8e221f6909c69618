/*
 * Drives the SOS pattern: each run advances a counter, paints the background from an 18-step
 * colour cycle, turns the flash on for odd counts and off for even ones, and reposts itself after
 * the matching delay.
 */
package com.norvetra.activity;

class SosFlashRunnable implements Runnable {
  final SosActivity activity;

  SosFlashRunnable(SosActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SosActivity.setCounter(activity, SosActivity.getCounter(activity) + 1);
    SosActivity.getBackgroundView(activity).setBackgroundColor(SosActivity.
        getColors(activity)[SosActivity.getCounter(activity) % 18]);
    if (SosActivity.getCounter(activity) % 2 != 0) SosActivity.setFlashOn(activity);       // Odd number, turn on the flashlight
    else                                           SosActivity.setFlashOff(activity);      // Even number, turn off the flashlight
    // The same counter % 18 picks both colour and delay, so step 1 uses colors[1] and delays[1]
    // and step 18 wraps to index 0.
    SosActivity.getHandler(activity).postDelayed(this, SosActivity.getDelays(activity)[SosActivity.
        getCounter(activity) % 18]);
  }
}
