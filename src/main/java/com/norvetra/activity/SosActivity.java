/*
 * Flashes SOS in Morse with both the camera torch and a full-screen background that is white while
 * lit and black while dark. onCreate opens the camera and posts a SosFlashRunnable to the
 * main-thread handler, and that runnable steps a counter through the parallel colors and delays
 * arrays. The static accessors give the runnable the private handler, counter, view and arrays,
 * and the setFlashOn and setFlashOff helpers. onDestroy removes the pending step before it
 * releases the camera, so no step runs against a released camera.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.brilelor.flashlight.R;

public class SosActivity extends Activity {

    Camera camera;
    private View backgroundView;
    private int counter;
    private Handler handler = new Handler();
    Runnable flashRunnable = new SosFlashRunnable(this);
    /**
     * One SOS per 18 steps: odd steps flash (short, short, short, long, long, long, short, short,
     * short), even steps pause on black; step 0 is the pause after the last flash.
     */
    private int[] colors = new int[]{Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE,
            Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE,
            Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE,
            Color.BLACK, Color.WHITE};
    /**
     * Holds step lengths in milliseconds with one entry per entry of colors, so both arrays must
     * keep the same length. They add up to 6800 ms for one SOS: 1400 + 5×200 + 2×600 +
     * (200+600+200+600+600) + 5×200.
     */
    private int[] delays = new int[]{1400, 200, 200, 200, 200, 200, 600, 600, 200, 600,
            200, 600, 600, 200, 200, 200, 200, 200};

    static Handler getHandler(SosActivity sosActivity) {
        return sosActivity.handler;
    }

    static Runnable getFlashRunnable(SosActivity sosActivity) {
        return sosActivity.flashRunnable;
    }

    static int getCounter(SosActivity sosActivity) {
        return sosActivity.counter;
    }

    static void setCounter(SosActivity sosActivity, int count) {
        sosActivity.counter = count;
    }

    static View getBackgroundView(SosActivity sosActivity) {
        return sosActivity.backgroundView;
    }

    static int[] getColors(SosActivity sosActivity) {
        return sosActivity.colors;
    }

    static int[] getDelays(SosActivity sosActivity) {
        return sosActivity.delays;
    }

    /**
     * Switches torch mode and camera preview on together, so the flash mode and the preview state
     * always match, and the tests check both.
     */
    static void setFlashOn(SosActivity sosActivity) {
        sosActivity.setFlashMode(Parameters.FLASH_MODE_TORCH);
        sosActivity.camera.startPreview();
    }

    static void setFlashOff(SosActivity sosActivity) {
        sosActivity.setFlashMode(Parameters.FLASH_MODE_OFF);
        sosActivity.camera.stopPreview();
    }

    /**
     * getParameters hands back a Parameters object, and a change to it takes effect only when it
     * is passed back through setParameters.
     */
    private void setFlashMode(String flashMode) {
        Parameters param = camera.getParameters();
        param.setFlashMode(flashMode);
        camera.setParameters(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sos);
        backgroundView = findViewById(R.id.root);
        findViewById(R.id.img_close).setOnClickListener(new SosCloseListener(this));
        // If opening the default camera throws, camera id 0 is tried once more, and an exception
        // from that second call leaves onCreate.
        try {
            camera = Camera.open();
        } catch (Exception e) {
            camera = Camera.open(0);
        }
        // The first step runs on the main looper after onCreate returns, not inline.
        handler.post(flashRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending step first, so no queued step can switch the torch on a camera
        // released on the next line.
        handler.removeCallbacks(flashRunnable);
        camera.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like tapping the close image, so that listener's cleanup runs, and the key
        // still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById(R.id.img_close).performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
