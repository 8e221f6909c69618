/*
 * Runs the main flashlight screen: it opens the camera, lights the torch at start, shows an
 * interstitial ad as soon as one loads and offers a rotating dial, a seek bar and three mode
 * labels. RotatView reports to MainMessageHandler, and the click listeners read the static mode to
 * toggle the torch or start LightActivity, SosActivity or AlarmActivity with request code 100. The
 * camera is released by the listener before each child screen starts, and onActivityResult opens
 * it again and leaves the torch off. The static SoundManager is shared with the listeners, which
 * play the switch sounds through the static key constants.
 */
package com.norvetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilelor.flashlight.R;
import com.norvetra.sound.BitmapLoader;
import com.norvetra.sound.SoundManager;
import com.norvetra.view.RotatView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends Activity implements SurfaceHolder.Callback {
    private ImageView alarmIcon;
    private ImageView openButton;
    private ImageView neonButton;
    private ImageView bulbButton;
    private ImageView alarmButton;
    private TextView giftCount;
    public ImageView labelLight;
    public ImageView labelFlash;
    public ImageView labelSos;
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    public HandlerThread lightThread;
    public boolean flashOn = false;


    /**
     * Upper limit for the seek bar, set in bindListeners; progress 50 is the half state and 100
     * the full state.
     */
    private int seekMax = 100;
    SeekBar seekBar = null;
    float brightness;
    WindowManager.LayoutParams windowParams = null;
    // 0 or 50 toggles the torch, 1 opens the light screen, 100 opens SOS
    public static int mode;
    boolean adShown = false;
    private InterstitialAd interstitialAd;
    private AlertTimerTask alertTask;
    RotatView rotatView;
    /**
     * Rebuilt by every initViews call; listeners reach it statically, so it holds the sounds of
     * the most recent instance.
     */
    public static SoundManager soundManager;
    /**
     * Caller-chosen SoundManager keys, passed to load and play; they are not SoundPool sound ids.
     */
    public static int soundSwitchIn = 1;
    public static int soundSwitchOut = 2;
    public static int soundCellMove = 3;
    public static int soundSeekChange = 4;
    public static int soundShutter = 5;
    RelativeLayout rootLayout;

    //双击
    long lastTapTime;

    /**
     * Receives messages from RotatView through setMsg and from the torch tasks, which send what 1
     * for on and what 2 for off.
     */
    Handler handler = new MainMessageHandler(this);
    SeekBar.OnSeekBarChangeListener seekListener = new MainBrightnessSeekListener(this);

    /**
     * Static accessors let same-package helpers read private fields and call the private state
     * methods.
     */
    static AlertTimerTask getAlertTask(MainActivity mainActivity) {
        return mainActivity.alertTask;
    }

    static ImageView getOpenButton(MainActivity mainActivity) {
        return mainActivity.openButton;
    }

    static void showOff(MainActivity mainActivity) {
        mainActivity.showOffState();
    }

    static TextView getGiftCount(MainActivity mainActivity) {
        return mainActivity.giftCount;
    }

    static void showHalf(MainActivity mainActivity) {
        mainActivity.showHalfState();
    }
    static int getSeekMax(MainActivity mainActivity) {
        return mainActivity.seekMax;
    }
    static void showFull(MainActivity mainActivity) {
        mainActivity.showFullState();
    }

    static Camera getCamera(MainActivity mainActivity) {
        return mainActivity.camera;
    }


    /**
     * If Camera.open() throws, the catch retries with camera id 0. Each call adds the surface
     * callback again and starts a fresh light thread, so a caller that reopens must quit the old
     * thread first, as onActivityResult does.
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

    /**
     * SoundManager.init must come before the load calls, since init creates the pool and maps they
     * use.
     */
    private void initViews() {
        soundManager = new SoundManager();
        soundManager.init(this);

        soundManager.load(this, R.raw.switch_in, soundSwitchIn);
        soundManager.load(this, R.raw.switch_out, soundSwitchOut);
        soundManager.load(this, R.raw.cell_move, soundCellMove);
        soundManager.load(this, R.raw.seekchange, soundSeekChange);
        soundManager.load(this, R.raw.shutter_down, soundShutter);

        rotatView = (RotatView) findViewById(R.id.myRotatView);
        rotatView.setMsg(handler);
        openButton = (ImageView) findViewById(R.id.open);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        alarmIcon = (ImageView) findViewById(R.id.alarm);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        labelLight = (ImageView) findViewById(R.id.txt1);
        labelFlash = (ImageView) findViewById(R.id.txt2);
        labelSos = (ImageView) findViewById(R.id.txt3);
        giftCount = (TextView) findViewById(R.id.gift_count);
        bulbButton = (ImageView) findViewById(R.id.btn_bulb);
        alarmButton = (ImageView) findViewById(R.id.btn_alarm);
        neonButton = (ImageView) findViewById(R.id.btn_nihong);
        rotatView.setRotatDrawableResource(R.drawable.ic_rotating);
    }

    /**
     * One listener instance serves each group of views and tells them apart by view id. setMax
     * runs before setProgress(50), so 50 falls inside the 0 to 100 range.
     */
    private void bindListeners() {
        MainClickListener clickListener = new MainClickListener(this);
        MainMenuClickListener menuClickListener = new MainMenuClickListener(this);
        MainTextClickListener textClickListener = new MainTextClickListener(this);
        openButton.setOnClickListener(clickListener);
        alarmIcon.setOnClickListener(clickListener);
        alarmButton.setOnClickListener(menuClickListener);
        bulbButton.setOnClickListener(menuClickListener);
        neonButton.setOnClickListener(menuClickListener);
        labelLight.setOnClickListener(textClickListener);
        labelFlash.setOnClickListener(textClickListener);
        labelSos.setOnClickListener(textClickListener);
        seekBar.setMax(seekMax);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(seekListener);

    }



    /**
     * The three state methods differ in seek progress (0, 50 or 100), in whether the dial rotates
     * (only the half state) and in which label gets its "_m" image while the other two get "_l".
     */
    private void showOffState() {
        seekBar.setProgress(0);
        rotatView.setRotatFlag(false);
        Bitmap b = BitmapLoader.loadBitmap(this, R.drawable.light_m);
        labelLight.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.flash_l);
        labelFlash.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.sos_l);
        labelSos.setImageBitmap(b);
    }

    private void showHalfState() {
        seekBar.setProgress(50);
        rotatView.setRotatFlag(true);
        Bitmap b = BitmapLoader.loadBitmap(this, R.drawable.light_l);
        labelLight.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.flash_m);
        labelFlash.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.sos_l);
        labelSos.setImageBitmap(b);
    }

    private void showFullState() {
        seekBar.setProgress(100);
        rotatView.setRotatFlag(false);
        Bitmap b = BitmapLoader.loadBitmap(this, R.drawable.light_l);
        labelLight.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.flash_l);
        labelFlash.setImageBitmap(b);
        b = BitmapLoader.loadBitmap(this, R.drawable.sos_m);
        labelSos.setImageBitmap(b);
    }

    /**
     * Needs an open camera; it clears the flag, sets flash mode off and stops preview.
     */
    public void turnOffTorch() {
        flashOn = false;
        Parameters param = camera.getParameters();
        param.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(param);
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }

    /**
     * Unlike the alarm screen's torch method, there is no guard, so each call sets torch mode and
     * starts preview again.
     */
    public void turnOnTorch() {
        flashOn = true;
        Parameters param = camera.getParameters();
        param.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(param);
        camera.startPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screens release the camera before they launch, so it must be opened again here
        // before turnOffTorch. openCamera starts a new light thread, so the old one is quit.
        lightThread.quit();
        openCamera();
        this.flashOn = false;
        Bitmap bitmap = BitmapLoader.loadBitmap(MainActivity.this, R.drawable.ic_flashlight_switch_close);
        openButton.setImageBitmap(bitmap);
        rotatView.setLightOpenOrNot(false);
        rotatView.reset();
        turnOffTorch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // The listener shows the ad as soon as it finishes loading, checking isLoaded first.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);
        // Views are found and the sounds loaded before openCamera, which needs surfaceView, and
        // before bindListeners, which needs the buttons and the seek bar.
        initViews();
        openCamera();
        bindListeners();
        turnOnTorch();
        Bitmap bitmap = BitmapLoader.loadBitmap(MainActivity.this,
                R.drawable.ic_flashlight_switch_open);
        openButton.setImageBitmap(bitmap);

        // Plays the switch-in sound once (loop 0) to match the torch having just been lit.
        soundManager.play(soundSwitchIn, 0);
        rotatView.setLightOpenOrNot(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the back key path, which has already released the camera and set
        // it to null.
        if (camera != null) {
            camera.stopPreview();
            // the callback must be cleared while the camera is still open
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        if (lightThread != null) {
            lightThread.quit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releasing and nulling here makes onDestroy skip a second release.
        if (keyCode == KeyEvent.KEYCODE_BACK && camera != null) {
            camera.release();
            camera = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}
