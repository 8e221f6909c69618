/*
 * Applies torch changes on the main thread by message code: 1 turns the torch and indicator on, 2
 * turns them off and resets the rotating view, and 3 shows the closed switch image on the open
 * button and turns the torch off. Other codes are ignored.
 */
package com.norvetra.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.brilelor.flashlight.R;
import com.norvetra.sound.BitmapLoader;

class MainMessageHandler extends Handler {
  final MainActivity mainActivity;

  MainMessageHandler(MainActivity mainActivity){
    this.mainActivity =  mainActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    Bitmap bitmap;
    switch (msg.what) {
      case 1:
        mainActivity.turnOnTorch();
        // Indicator light on
        mainActivity.rotatView.setLightOpenOrNot(true);
        break;
      case 2:
        mainActivity.turnOffTorch();
        // Indicator light off
        mainActivity.rotatView.setLightOpenOrNot(false);
        mainActivity.rotatView.reset();
        break;
      case 3:
        // Unlike case 2, this case changes the button image and leaves the indicator and rotating
        // view untouched.
        bitmap = BitmapLoader.loadBitmap(mainActivity, R.drawable.ic_flashlight_switch_close);
        MainActivity.getOpenButton(mainActivity).setImageBitmap(bitmap);
        mainActivity.turnOffTorch();
        break;
      default:
        break;
    }
  }
}
