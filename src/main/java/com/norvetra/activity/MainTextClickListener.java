/*
 * Maps clicks on the three text labels to the off, half and full states, the same three the
 * brightness seek bar picks when a drag ends; any other id does nothing.
 */
package com.norvetra.activity;

import android.view.View;

import com.brilelor.flashlight.R;

class MainTextClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainTextClickListener(MainActivity activity) {this.activity = activity;}

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txt1:
        MainActivity.showOff(activity);
        break;
      case R.id.txt2:
        MainActivity.showHalf(activity);
        break;
      case R.id.txt3:
        MainActivity.showFull(activity);
        break;
      default:
        break;
    }
  }
}
