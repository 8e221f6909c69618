/*
 * Shows a coloured full-window light with a brightness slider, an SOS blink slider and controls
 * that hide when idle. The helpers built during construction (LightTimerTask, LightHideHandler,
 * the two seek listeners, LightBlinkRunnable) and the swipe and close listeners from onCreate all
 * get this activity and work on its package-private fields such as colorIndex, windowParams,
 * brightness and sosInterval. initViews must run before the timer is scheduled, because it creates
 * the Timer and reads the window attributes. onDestroy cancels the timer and removes any pending
 * SOS blink from uiHandler.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.brilelor.flashlight.R;
import com.norvetra.view.VerticalSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class LightActivity extends Activity {

    RelativeLayout rootLayout;
    ImageView closeButton;
    VerticalSeekBar lightSeekBar;
    VerticalSeekBar sosSeekBar;
    float startX;
    float lastX;

    /**
     * Null until initViews reads the window attributes.
     */
    WindowManager.LayoutParams windowParams = null;
    /**
     * Created in initViews, so timer.schedule in onCreate only works after initViews.
     */
    Timer timer;
    /**
     * Starts at 0, so the first background is colors[0]; any value used must stay within 0 to 6
     * for the seven entries.
     */
    int colorIndex;
    LinearLayout sosLayout;
    LinearLayout lightLayout;
    boolean sosOn = false;
    /**
     * sosRunnable is the callback that onDestroy removes from this handler.
     */
    Handler uiHandler = new Handler();
    /**
     * How long, in ms, LightBlinkRunnable shows the colour between its black steps.
     */
    int sosInterval = 1000;
    int colors[] = new int[]{R.color.color1, R.color.color2, R.color.color3,
            R.color.color4, R.color.color5, R.color.color6, R.color.color7};
    /**
     * Static, so one value is shared by every instance of this screen and outlives any single one.
     */
    static float brightness;
    float brightnessLevel;
    /**
     * Built during construction, before onCreate, while the view fields are still null.
     */
    TimerTask hideTask = new LightTimerTask(this);
    Handler handler = new LightHideHandler(this);
    SeekBar.OnSeekBarChangeListener seekListener = new LightBrightnessListener(this);
    SeekBar.OnSeekBarChangeListener sosSeekListener = new LightLevelSeekListener(this);
    Runnable sosRunnable = new LightBlinkRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_light);
        initViews();
        // The controls hide 10 s after creation, then every 10 s after that.
        timer.schedule(hideTask, 10000, 10000);
        // The light slider runs from 0 to 100.
        lightSeekBar.setMax(100);
        lightSeekBar.setOnSeekBarChangeListener(seekListener);
        // At its top (50000) the SOS slider gives brightness 0, which keeps the blink off.
        sosSeekBar.setMax(50000);
        sosSeekBar.setProgress(50000);
        sosSeekBar.setOnSeekBarChangeListener(sosSeekListener);
        closeButton.setOnClickListener(new LightCloseListener(this));
        rootLayout.setOnTouchListener(new LightSwipeTouchListener(this));
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.img_close);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // Resolves the colour resource for the current index; the index is 0 on creation.
        rootLayout.setBackgroundColor(getResources().getColor(colors[colorIndex]));
        lightSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_light);
        sosSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_sos);
        sosLayout = (LinearLayout) findViewById(R.id.seek_sos);
        lightLayout = (LinearLayout) findViewById(R.id.seek_light);
        windowParams = getWindow().getAttributes();
        timer = new Timer();
    }

    /**
     * The Timer is cancelled and the SOS callback removed, so neither runs after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        uiHandler.removeCallbacks(sosRunnable);
    }
}
