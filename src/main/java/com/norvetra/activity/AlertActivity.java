/*
 * Shows a full-screen alert page at full window brightness. onCreate loads the two bitmaps through
 * BitmapLoader, wires the back button to AlertCloseListener and schedules an AlertTimerTask on a
 * Timer that keeps ticking until onDestroy.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brilelor.flashlight.R;
import com.norvetra.sound.BitmapLoader;

import java.util.Timer;

public class AlertActivity extends Activity {

    ImageView imageOne;
    ImageView imageTwo;
    Bitmap bitmapMedium;
    Bitmap bitmapLarge;

    private ImageView backButton;

    boolean flashing = false;
    /**
     * AlertImageHandler swaps the two bitmaps when the timer task signals it.
     */
    Handler handler = new AlertImageHandler(this);
    /**
     * Timer runs its tasks on its own background thread, which is why the image swap goes through
     * the handler instead of touching views directly.
     */
    Timer timer = new Timer();

    private void initViews() {
        imageOne = (ImageView) findViewById(R.id.img1);
        imageTwo = (ImageView) findViewById(R.id.img2);
        backButton = (ImageView) findViewById(R.id.img_back);
    }


    /**
     * Runs before the timer is scheduled, so the bitmaps exist when the first tick fires, which
     * happens at once.
     */
    private void loadBitmaps() {
        bitmapMedium = BitmapLoader.loadBitmap(this, R.drawable.troubleligtn_m);
        bitmapLarge = BitmapLoader.loadBitmap(this, R.drawable.troubleligtn_l);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alert);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A window brightness of 1f is full brightness, and it applies only while this window is
        // showing.
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);

        initViews();
        loadBitmaps();
        backButton.setOnClickListener(new AlertCloseListener(this));
        // Ticks every 1000 ms from the start until onDestroy cancels the Timer.
        timer.schedule(new AlertTimerTask(this), 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops any future ticks; a tick already running may still finish.
        timer.cancel();
    }
}
