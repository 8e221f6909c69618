/*
 * Runs the alarm screen: a looping alarm sound and a blink loop that switches the camera torch and
 * the background colour in turn. onCreate finds the views, opens the camera with its preview
 * surface, starts the sound and posts AlarmBlinker on the shared handler. AlarmBlinker reaches
 * private state through the package-private static accessors. The mute flag is written to the
 * "test" preferences under "sound1" in onPause and read back in onResume, which pauses or starts
 * the player and swaps the sound icon. onDestroy stops the blink loop before it releases the
 * player, the camera and the light thread.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilelor.flashlight.R;

import java.io.IOException;

public class AlarmActivity extends Activity implements SurfaceHolder.Callback {

    RelativeLayout rootLayout;
    ImageView closeButton;
    Handler handler = new Handler();
    MediaPlayer alarmPlayer;
    /**
     * Persisted under "sound1"; true means onResume pauses the player and shows the muted icon.
     */
    boolean soundMuted = false;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private Camera camera;

    private HandlerThread lightThread;
    private boolean flashOn = false;

    private ImageView soundButton;
    SharedPreferences preferences;

    /**
     * These static accessors let helper classes in the same package, such as AlarmBlinker, read
     * and change private fields and call the private torch methods.
     */
    static void setFlashOn(AlarmActivity alarmActivity, boolean flag) {
        alarmActivity.flashOn = flag;
    }

    static boolean isFlashOn(AlarmActivity alarmActivity) {
        return alarmActivity.flashOn;
    }

    static void startTorch(AlarmActivity alarmActivity) {
        alarmActivity.enableTorch();
    }

    static void stopTorch(AlarmActivity alarmActivity) {
        alarmActivity.disableTorch();
    }

    static Camera getCamera(AlarmActivity alarmActivity) {
        return alarmActivity.camera;
    }

    static ImageView getSoundButton(AlarmActivity alarmActivity) {
        return alarmActivity.soundButton;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; it also
     * creates the player that onCreate starts.
     */
    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view1);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        closeButton = (ImageView) findViewById(R.id.img_close);
        alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
        soundButton = (ImageView) findViewById(R.id.img_sound);
    }

    /**
     * If Camera.open() throws, the catch retries with camera id 0. Adding the holder callback
     * makes surfaceCreated attach the preview display later; the light thread is quit in
     * onDestroy.
     */
    @SuppressWarnings("deprecation")
    private void openCamera() {
        try {
            camera = Camera.open();

        } catch (Exception e) {
            camera = Camera.open(0);

        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        lightThread = new HandlerThread("light");
        lightThread.start();
    }

    Runnable blinkTask = new AlarmBlinker(this);

    /**
     * The flashOn guard makes a repeated call a no-op, so preview is not restarted while the torch
     * is already lit; startPreview after setting torch mode turns the LED on.
     */
    private void enableTorch() {
        if (!flashOn) {
            flashOn = true;
            Parameters param = camera.getParameters();
            param.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(param);
            camera.startPreview();
        }

    }

    /**
     * Runs even when the flag is already false; it clears the preview callback and stops preview,
     * so the camera must still be open.
     */
    @SuppressWarnings("deprecation")
    private void disableTorch() {
        flashOn = false;
        Parameters param = camera.getParameters();
        param.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(param);
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm);
        initViews();
        openCamera();
        // Playback starts before looping is enabled; once looping it runs until onResume pauses it
        // or onDestroy releases it.
        this.alarmPlayer.start();
        alarmPlayer.setLooping(true);
        // Starts the blink loop; AlarmBlinker reposts itself, so it runs until removeCallbacks on
        // close, in onKeyDown or in onDestroy.
        handler.post(blinkTask);

        closeButton.setOnClickListener(new AlarmExitListener(this));

        soundButton.setOnClickListener(new AlarmSoundToggleListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen ends, the blink loop stops before the camera is released.
        handler.removeCallbacks(blinkTask);
        // The player and camera are released only after the blink loop has been removed, so no
        // pending tick can reach a released camera.
        alarmPlayer.release();
        camera.release();
        lightThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The IOException is only printed; setup goes on without a preview display.
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the blink loop, pauses the sound and releases the camera before finish(); the
        // event still reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(blinkTask);
            alarmPlayer.pause();
            camera.release();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same "test" file and "sound1" key are used by BulbActivity, so a mute set on one
        // screen carries over to the other; commit writes synchronously.
        this.preferences = getSharedPreferences("test",Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("sound1", soundMuted);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.preferences = getSharedPreferences("test",Context.MODE_PRIVATE);
        // Also runs right after onCreate, so on first show the already playing player is either
        // paused here (muted) or started again (not muted).
        soundMuted = preferences.getBoolean("sound1", false);
        Log.i("AlarmActivity", soundMuted + "");
        if (soundMuted) {
            alarmPlayer.pause();
            soundButton.setBackgroundResource(R.drawable.sound_n);
        } else {
            alarmPlayer.start();
            soundButton.setBackgroundResource(R.drawable.sound_l);
        }
    }
}
