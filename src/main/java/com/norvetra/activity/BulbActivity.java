/*
 * Runs a full-screen, full-brightness flashing-light screen with a looping police-light sound.
 * onCreate loads the two ambulance bitmaps, starts the sound and schedules a BulbTimerTask on a
 * Timer, while BulbImageHandler, built with this activity, receives its signals. The static
 * accessors give those helpers the light image, the flash flag and the sound button. The mute flag
 * shares the "test" preferences and "sound1" key with AlarmActivity: onPause writes it, onResume
 * reads it and pauses or starts the player and swaps the sound icon.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brilelor.flashlight.R;
import com.norvetra.sound.BitmapLoader;

import java.util.Timer;

public class BulbActivity extends Activity {

    private ImageView lightImage;
    private ImageView backButton;
    private ImageView soundButton;

    Bitmap ambulanceBitmap1;
    Bitmap ambulanceBitmap2;
    private boolean flashOn = false;
    MediaPlayer lightPlayer;
    boolean soundMuted = false;
    /**
     * Built when the activity is constructed, before onCreate has set any view fields.
     */
    Handler handler = new BulbImageHandler(this);
    Timer timer = new Timer();
    SharedPreferences preferences;

    /**
     * Static accessors let same-package helpers such as the timer task, the handler and the click
     * listeners reach private fields.
     */
    static void setFlashOn(BulbActivity bulbActivity, boolean flag) {
        bulbActivity.flashOn = flag;
    }

    static boolean isFlashOn(BulbActivity bulbActivity) {
        return bulbActivity.flashOn;
    }

    static ImageView getLightImage(BulbActivity bulbActivity) {
        return bulbActivity.lightImage;
    }

    static ImageView getSoundButton(BulbActivity bulbActivity) {
        return bulbActivity.soundButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bulb);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);

        lightImage = (ImageView) findViewById(R.id.img_light);
        backButton = (ImageView) findViewById(R.id.img_back);
        soundButton = (ImageView) findViewById(R.id.img_sound);
        backButton.setOnClickListener(new BulbCloseListener(this));
        soundButton.setOnClickListener(new BulbSoundToggleListener(this));
        // Both bitmaps are loaded before the timer is scheduled, so they exist for the first tick,
        // which fires at once.
        ambulanceBitmap1 = BitmapLoader.loadBitmap(BulbActivity.this,
                R.drawable.ambulance_item1);
        ambulanceBitmap2 = BitmapLoader.loadBitmap(BulbActivity.this,
                R.drawable.ambulance_item2);
        // A player fresh from MediaPlayer.create is not playing yet, so this branch always runs
        // here; looping is switched on right after playback starts.
        lightPlayer = MediaPlayer.create(this, R.raw.police_light);
        if (!lightPlayer.isPlaying()) {
            lightPlayer.start();
            lightPlayer.setLooping(true);
        }
        // Ticks every 200 ms, about five frames a second, until onDestroy cancels the Timer.
        timer.schedule(new BulbTimerTask(this), 0, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // The timer is cancelled first and the player is released afterwards.
        lightPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only stops the player; the later onDestroy releases it.
            lightPlayer.stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // commit writes synchronously, so the flag is stored before the screen leaves.
        this.preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("sound1", soundMuted);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
        // Defaults to false when nothing is stored yet, so the sound plays on a first visit; the
        // log tag reads "AlarmActivity" as written.
        soundMuted = preferences.getBoolean("sound1", false);
        Log.i("AlarmActivity", soundMuted + "");
        if (soundMuted) {
            lightPlayer.pause();
            soundButton.setBackgroundResource(R.drawable.sound_n);
        } else {
            lightPlayer.start();
            soundButton.setBackgroundResource(R.drawable.sound_l);
        }
    }
}
