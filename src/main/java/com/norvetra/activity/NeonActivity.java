/*
 * Shows a fullscreen screen whose background view steps through the seven colour resources in
 * backgroundIds. A java.util.Timer fires a NeonCycleTask every 300 ms from onCreate onwards, and
 * NeonCycleHandler moves the colour on by one. The two static accessors are how those helpers read
 * and write the private cycleIndex. onDestroy cancels the timer, so ticks stop with the screen.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brilelor.flashlight.R;

import java.util.Timer;

public class NeonActivity extends Activity {

    int[] backgroundIds = new int[]{R.color.color1, R.color.color2, R.color.color3,
            R.color.color4, R.color.color5, R.color.color6, R.color.color7};
    View backgroundView;
    private int cycleIndex;
    /**
     * NeonCycleHandler moves the background on by one colour for each NeonCycleTask tick.
     */
    Handler handler = new NeonCycleHandler(this);
    Timer timer = new Timer();

    static int getCycleIndex(NeonActivity neonActivity) {
        return neonActivity.cycleIndex;
    }

    static void setCycleIndex(NeonActivity neonActivity, int index) {
        neonActivity.cycleIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_neon);
        backgroundView = findViewById(R.id.root);
        // The first tick runs at once (delay 0) and then every 300 ms on the Timer's own thread,
        // not on the main thread.
        timer.schedule(new NeonCycleTask(this), 0, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer accepts no new tasks, so every NeonActivity instance gets a fresh
        // Timer from its field initialiser.
        timer.cancel();
    }
}
