/*
 * Handles taps on the power switch and on the alarm icon. On the alarm icon, a first tap shows a
 * hint and stamps the tap time, and a second tap within 2000 ms releases the camera and starts
 * AlarmActivity. On the switch it branches on MainActivity.mode: 0 or 50 flips the icon and sound
 * at once and starts a thread that, after 100 ms, sends message 1 (on) or 2 (off) to the
 * activity's handler, while 1 and 100 release the camera and start LightActivity or SosActivity.
 * Any other mode does nothing.
 */
package com.norvetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brilelor.flashlight.R;
import com.norvetra.sound.BitmapLoader;

/**
 * Click listener for main activity
 * Watch for light switch and alarm button
 */
class MainClickListener implements View.OnClickListener {

    /**Owning activity*/
    final MainActivity activity;

    /**
     * Default
     * @param mainActivity activity
     */
    MainClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Lets TorchOnMessageTask and TorchOffMessageTask reach the activity's handler.
     */
    static MainActivity getActivity(MainClickListener mainClickListener) {
        return mainClickListener.activity;
    }

    @Override
    public void onClick(View v) {
        final Message m;

        switch (v.getId()) {
            case R.id.alarm:
                final long now = System.currentTimeMillis();
                // lastTapTime starts at 0, so the first tap always shows the toast. With a stamp
                // at t, a tap at t+1500 gives 1500, not over 2000, and starts the alarm; a tap at
                // t+2500 gives 2500 and shows the toast again with a new stamp.
                if (now - activity.lastTapTime > 2000) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.alarm), Toast.LENGTH_SHORT).show();
                    activity.lastTapTime = System.currentTimeMillis();
                } else {
                    // a second tap within 2 seconds starts the alarm
                    MainActivity.getCamera(activity).release();
                    final Intent alarmIntent = new Intent();
                    alarmIntent.setClass(activity, AlarmActivity.class);

                    activity.startActivityForResult(alarmIntent, 100);
                }
                // Returning here keeps control from falling through into the switch-button case.
                return;
            case R.id.open:
                // A new Message per tap; the torch task fills in what and sends it.
                m = new Message();
                switch (MainActivity.mode) {
                    case 0:
                    case 50:
                        // flashOn is only read here; the icon and sounds change at once, but the
                        // torch itself changes only when the handler receives the message.
                        if (activity.flashOn) {
                            final Bitmap bitmap = BitmapLoader.loadBitmap(activity, R.drawable.ic_flashlight_switch_close);
                            MainActivity.getOpenButton(activity).setImageBitmap(bitmap);
                            MainActivity.soundManager.stop(MainActivity.soundSwitchIn);
                            MainActivity.soundManager.play(MainActivity.soundSwitchOut, 0);
                            // The thread sleeps 100 ms, sets what to 2 and sends it to the
                            // activity's handler.
                            new Thread(new TorchOffMessageTask(this, m)).start();
                        } else {
                            //is closed, handler receives 1
                            MainActivity.soundManager.play(MainActivity.soundSwitchIn, 0);
                            final Bitmap bitmap = BitmapLoader.loadBitmap(activity, R.drawable.ic_flashlight_switch_open);
                            MainActivity.getOpenButton(activity).setImageBitmap(bitmap);
                            new Thread(new TorchOnMessageTask(this, m)).start();
                        }
                        break;
                    default:
                        // Mode 1 and mode 100 both release the camera first, because the child
                        // screen is started while this activity keeps its own camera field.
                        if (1 == MainActivity.mode) {
                            MainActivity.soundManager.play(MainActivity.soundSwitchIn, 0);
                            MainActivity.getCamera(activity).release();
                            final Intent lightIntent = new Intent();
                            lightIntent.setClass(activity, LightActivity.class);
                            activity.startActivityForResult(lightIntent, 100);
                        } else {
                            //explicit marker to enter sos mode
                            if (100 == MainActivity.mode) {
                                MainActivity.soundManager.play(MainActivity.soundSwitchIn, 0);
                                MainActivity.getCamera(activity).release();
                                final Intent sosIntent = new Intent();
                                sosIntent.setClass(activity, SosActivity.class);

                                // Every launch uses request code 100, and onActivityResult does
                                // the same reopen whatever code comes back.
                                activity.startActivityForResult(sosIntent, 100);
                            }
                        }
                        break;
                }
        }
    }
}
