/*
 * Tests the main flashlight screen under Robolectric. It covers the torch coming on at launch, the
 * switch turning it off and on, the seek bar snapping to modes 1, 50 and 100 with matching labels,
 * the alarm icon's second tap, and the buttons and modes that open child screens for a result. It
 * also checks that the camera is reopened with the torch off on return, and that the rotary dial
 * schedules the torch to switch off. runUntil, imageOf and flashMode are also used by
 * ChildScreensTest.
 */
package com.norvetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilelor.flashlight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * mode is static and keeps its value between tests in one JVM, so a mode set by an earlier
     * test, such as 100, would otherwise carry over.
     */
    @Before
    public void launch() {
        // A fresh process starts with the static mode at 0.
        MainActivity.mode = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the drawable resource id the shown bitmap was decoded from, so image changes can be
     * compared with R.drawable ids.
     */
    static int imageOf(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    static String flashMode(Camera camera) {
        return camera.getParameters().getFlashMode();
    }

    /**
     * The flag, the camera's flash mode and its preview state must all agree.
     */
    private void assertTorch(boolean on) {
        assertEquals(on, activity.flashOn);
        assertEquals(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF,
                flashMode(MainActivity.getCamera(activity)));
        assertEquals(on, shadowOf(MainActivity.getCamera(activity)).isPreviewing());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets other threads post in real time and runs what they posted, until done or 12 s. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // On timeout it returns quietly, so the caller's next assertion is what fails.
        long end = System.currentTimeMillis() + 12000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Runs the main-looper tasks that are due now, including those posted by other threads
            // during the sleep, without moving the fake clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Asserts the screen that was started and that the camera was released for it, then returns. */
    private void assertOpens(Class<? extends Activity> screen) {
        assertTrue(shadowOf(MainActivity.getCamera(activity)).isReleased());
        // Reading the started intent consumes it, so a later call sees only newer starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Hands back a cancelled result as if the child screen had closed, which lets the main
        // screen take the camera again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void launchTurnsTorchOn() {
        assertTorch(true);
        assertEquals(R.drawable.ic_flashlight_switch_open, imageOf(MainActivity.getOpenButton(activity)));
    }

    @Test
    public void switchTurnsTorchOffAndOn() throws InterruptedException {
        // The switch image changes at once, but the torch state changes only as real time passes,
        // so the test waits with runUntil.
        click(R.id.open);
        assertEquals(R.drawable.ic_flashlight_switch_close, imageOf(MainActivity.getOpenButton(activity)));
        runUntil(() -> !activity.flashOn);
        assertTorch(false);
        click(R.id.open);
        assertEquals(R.drawable.ic_flashlight_switch_open, imageOf(MainActivity.getOpenButton(activity)));
        runUntil(() -> activity.flashOn);
        assertTorch(true);
    }

    @Test
    public void sliderAndLabelsSetLevelAndMode() {
        // Stopping a drag snaps the bar: 30 goes to 50 (mode 50), and 10 goes to 0 (mode 1).
        activity.seekBar.setProgress(30);
        activity.seekListener.onStopTrackingTouch(activity.seekBar);
        assertEquals(50, activity.seekBar.getProgress());
        assertEquals(50, MainActivity.mode);
        activity.seekBar.setProgress(10);
        activity.seekListener.onStopTrackingTouch(activity.seekBar);
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals(1, MainActivity.mode);
        assertEquals(R.drawable.light_m, imageOf(activity.labelLight));
        assertEquals(R.drawable.flash_l, imageOf(activity.labelFlash));

        // Tapping a label sets the bar and the mode directly: txt3 gives 100, txt2 gives 50, txt1
        // gives 1.
        click(R.id.txt3);
        assertEquals(100, activity.seekBar.getProgress());
        assertEquals(100, MainActivity.mode);
        assertEquals(R.drawable.sos_m, imageOf(activity.labelSos));
        click(R.id.txt2);
        assertEquals(50, MainActivity.mode);
        assertEquals(R.drawable.flash_m, imageOf(activity.labelFlash));
        click(R.id.txt1);
        assertEquals(1, MainActivity.mode);
    }

    @Test
    public void alarmIconNeedsSecondTapWithinTwoSeconds() {
        // The first tap only shows a toast and starts nothing; a second tap straight after opens
        // the alarm.
        click(R.id.alarm);
        assertEquals(activity.getString(R.string.alarm), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        click(R.id.alarm);
        assertOpens(AlarmActivity.class);
    }

    @Test
    public void menuButtonsAndModesOpenTheirScreens() {
        click(R.id.btn_bulb);
        assertOpens(BulbActivity.class);
        click(R.id.btn_alarm);
        assertOpens(AlertActivity.class);
        click(R.id.btn_nihong);
        assertOpens(NeonActivity.class);
        // In modes 1 and 100 the switch opens a child screen instead of toggling the torch.
        MainActivity.mode = 1;
        click(R.id.open);
        assertOpens(LightActivity.class);
        MainActivity.mode = 100;
        click(R.id.open);
        assertOpens(SosActivity.class);
    }

    @Test
    public void returnReopensCameraWithTorchOff() {
        // On return the camera must be a new, unreleased one, with the torch off and the switch
        // showing closed.
        Camera released = MainActivity.getCamera(activity);
        click(R.id.btn_bulb);
        assertOpens(BulbActivity.class);
        assertNotSame(released, MainActivity.getCamera(activity));
        assertFalse(shadowOf(MainActivity.getCamera(activity)).isReleased());
        assertTorch(false);
        assertEquals(R.drawable.ic_flashlight_switch_close, imageOf(MainActivity.getOpenButton(activity)));
    }

    @Test
    public void timerDialWindsBackAndTurnsTorchOff() {
        View dial = activity.findViewById(R.id.myRotatView);
        // Uses the dial's centre both ways because the dial is square in layout.
        float c = dial.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Drag 10 degrees anticlockwise from the right edge of the dial.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c + 100, c, 0));
        // A negative angle puts the point above the centre on screen: x is about c + 98.5 and y
        // about c − 17.4.
        double a = Math.toRadians(-10);
        float x = c + (float) (100 * Math.cos(a));
        float y = c + (float) (100 * Math.sin(a));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("FlashLight will close after 0 Min 7 S ", ShadowToast.getTextOfLatestToast());

        // At 9 s the torch is still on; by 11 s it is off and the switch shows closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTorch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTorch(false);
        assertEquals(R.drawable.ic_flashlight_switch_close, imageOf(MainActivity.getOpenButton(activity)));
    }
}
