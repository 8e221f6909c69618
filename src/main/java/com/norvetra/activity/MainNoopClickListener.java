/*
 * A click listener whose click does nothing.
 */
package com.norvetra.activity;

import android.view.View;

class MainNoopClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainNoopClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
