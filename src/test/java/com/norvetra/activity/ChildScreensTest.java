/*
 * Drives the child screens under Robolectric: alarm, bulb, alert, light, neon and SOS. Each test
 * builds an activity through its lifecycle and then moves time forward. It uses idleFor for work
 * posted to the main looper, and runUntil in real time for screens fed by a java.util.Timer
 * thread. Assertions read colours, drawable resource ids and bitmaps back from views, and check
 * camera flash and preview state and the media players. Each screen is also closed or destroyed,
 * to check that the camera is released, players end, timers are cancelled and pending callbacks
 * are removed.
 */
package com.norvetra.activity;

import static com.norvetra.activity.MainActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilelor.flashlight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ChildScreensTest {

    /**
     * Runs before each test and reports every source as 1000 ms long with no preparation delay, so
     * prepare completes at once.
     */
    @Before
    public void knowTheSounds() {
        // The host's part: Robolectric's MediaPlayer only plays media it has been told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Throws ClassCastException unless the background is a plain ColorDrawable, so use it only on
     * views whose background is set as a colour.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Returns the resource id Robolectric recorded when the background drawable was created, to
     * compare with R.drawable ids.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Assumes the image view holds a BitmapDrawable; any other drawable makes the cast fail.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Advances only the main looper's fake clock and runs the messages due by then; a
     * java.util.Timer thread keeps real time, so timer-driven screens need runUntil instead.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A cancelled Timer takes no more tasks. */
    private static void assertCancelled(Timer timer) {
        // A live timer would accept and run this empty task, so the assertion fails unless the
        // timer was cancelled.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {}
        }, 0));
    }

    /**
     * Sends only a down event and an up event at y 300, with no moves in between; for example, 400
     * to 100 is a 300 px swipe to the left.
     */
    private static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void alarmStrobesAndMutes() {
        // setup() takes the activity through create, start and resume, so the first blink step is
        // already queued.
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity alarm = controller.get();
        Camera camera = AlarmActivity.getCamera(alarm);
        assertTrue(AlarmActivity.isFlashOn(alarm));
        assertEquals(Color.BLACK, colorOf(alarm.rootLayout));
        // 20 ms of looper time is enough for the first step: the torch goes off and the background
        // turns from black to white.
        idleFor(20);
        assertFalse(AlarmActivity.isFlashOn(alarm));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, MainActivityTest.flashMode(camera));
        assertEquals(Color.WHITE, colorOf(alarm.rootLayout));
        assertTrue(alarm.alarmPlayer.isPlaying());
        assertEquals(R.drawable.sound_l, backgroundOf(AlarmActivity.getSoundButton(alarm)));

        AlarmActivity.getSoundButton(alarm).performClick();
        assertFalse(alarm.alarmPlayer.isPlaying());
        // Pausing and resuming must not restart a muted sound.
        controller.pause().resume();
        assertFalse(alarm.alarmPlayer.isPlaying());
        assertEquals(R.drawable.sound_n, backgroundOf(AlarmActivity.getSoundButton(alarm)));
        AlarmActivity.getSoundButton(alarm).performClick();
        assertTrue(alarm.alarmPlayer.isPlaying());

        // Closing releases the camera and finishes the activity.
        alarm.closeButton.performClick();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(alarm.isFinishing());

        // Destroyed without the close button or the back key, e.g. by the system.
        ActivityController<AlarmActivity> destroyed = Robolectric.buildActivity(AlarmActivity.class).setup();
        Camera held = AlarmActivity.getCamera(destroyed.get());
        // Destruction by the lifecycle alone must still release the camera, end the player (state
        // END) and drop the pending blinkTask.
        destroyed.pause().stop().destroy();
        assertTrue(shadowOf(held).isReleased());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(destroyed.get().alarmPlayer).getState());
        assertFalse(destroyed.get().handler.hasCallbacks(destroyed.get().blinkTask));
    }

    @Test
    public void bulbAlternatesImagesAndMutes() throws InterruptedException {
        ActivityController<BulbActivity> controller = Robolectric.buildActivity(BulbActivity.class).setup();
        BulbActivity bulb = controller.get();
        Set<Bitmap> seen = new HashSet<>();
        // Short-circuit order matters: a bitmap is recorded only once a drawable exists, and the
        // loop stops at the second distinct bitmap, or after 12 s, which then fails the next
        // assertion.
        runUntil(() -> BulbActivity.getLightImage(bulb).getDrawable() != null
                && seen.add(bitmapOf(BulbActivity.getLightImage(bulb))) && seen.size() == 2);
        assertTrue(seen.contains(bulb.ambulanceBitmap1) && seen.contains(bulb.ambulanceBitmap2));

        assertTrue(bulb.lightPlayer.isPlaying());
        BulbActivity.getSoundButton(bulb).performClick();
        assertFalse(bulb.lightPlayer.isPlaying());
        assertEquals(R.drawable.sound_n, backgroundOf(BulbActivity.getSoundButton(bulb)));
        bulb.findViewById(R.id.img_back).performClick();
        assertTrue(bulb.isFinishing());
        // After destroy, the bulb's timer must be cancelled and its player ended.
        controller.pause().stop().destroy();
        assertCancelled(bulb.timer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bulb.lightPlayer).getState());
    }

    @Test
    public void reopenedScreensRememberTheMuteAndUnmuteOnTheFirstTap() {
        ActivityController<AlarmActivity> alarm = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity.getSoundButton(alarm.get()).performClick();
        alarm.get().closeButton.performClick();
        alarm.pause().stop().destroy();
        alarm = Robolectric.buildActivity(AlarmActivity.class).setup();
        assertFalse(alarm.get().alarmPlayer.isPlaying());
        AlarmActivity.getSoundButton(alarm.get()).performClick();
        assertTrue(alarm.get().alarmPlayer.isPlaying());
        assertEquals(R.drawable.sound_l, backgroundOf(AlarmActivity.getSoundButton(alarm.get())));
        alarm.get().closeButton.performClick();
        alarm.pause().stop().destroy();

        // Repeats the same mute round trip for the bulb screen.
        ActivityController<BulbActivity> bulb = Robolectric.buildActivity(BulbActivity.class).setup();
        BulbActivity.getSoundButton(bulb.get()).performClick();
        bulb.get().findViewById(R.id.img_back).performClick();
        bulb.pause().stop().destroy();
        bulb = Robolectric.buildActivity(BulbActivity.class).setup();
        assertFalse(bulb.get().lightPlayer.isPlaying());
        BulbActivity.getSoundButton(bulb.get()).performClick();
        assertTrue(bulb.get().lightPlayer.isPlaying());
        assertEquals(R.drawable.sound_l, backgroundOf(BulbActivity.getSoundButton(bulb.get())));
    }

    @Test
    public void alertSwapsItsLights() throws InterruptedException {
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class).setup();
        AlertActivity alert = controller.get();
        // The alert's images are set from its timer thread, so the test waits in real time for the
        // first one.
        runUntil(() -> alert.imageOne.getDrawable() != null);
        boolean firstFlashing = alert.flashing;
        // flashing picks which bitmap imageOne shows; if it starts true, imageOne is medium, and
        // after the flag flips imageOne is large and imageTwo medium.
        assertEquals(firstFlashing ? alert.bitmapMedium : alert.bitmapLarge, bitmapOf(alert.imageOne));
        runUntil(() -> alert.flashing != firstFlashing);
        assertEquals(firstFlashing ? alert.bitmapLarge : alert.bitmapMedium, bitmapOf(alert.imageOne));
        assertEquals(firstFlashing ? alert.bitmapMedium : alert.bitmapLarge, bitmapOf(alert.imageTwo));
        alert.findViewById(R.id.img_back).performClick();
        assertTrue(alert.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the alert must cancel its timer.
        assertCancelled(alert.timer);
    }

    @Test
    public void lightSwipesColoursSetsBrightnessAndHides() throws InterruptedException {
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
        LightActivity light = controller.get();
        int[] colors = new int[7];
        // Turns the seven colour resource ids into colour values for comparison.
        for (int i = 0; i < 7; i++) {
            colors[i] = light.getResources().getColor(light.colors[i]);
        }
        assertEquals(colors[0], colorOf(light.rootLayout));
        // A left swipe from colour 0 wraps back to colour 6, and the following right swipe returns
        // to 0.
        swipe(light.rootLayout, 400, 100);
        assertEquals(colors[6], colorOf(light.rootLayout));
        swipe(light.rootLayout, 100, 400);
        assertEquals(colors[0], colorOf(light.rootLayout));
        // A 50 px swipe is too short to change the colour.
        swipe(light.rootLayout, 100, 150);
        assertEquals(colors[0], colorOf(light.rootLayout));

        // Progress 40 gives a window brightness of 0.4.
        light.lightSeekBar.setProgress(40);
        assertEquals(0.4f, light.getWindow().getAttributes().screenBrightness, 0.001f);
        // In a scrolling container a move within the touch slop starts no drag.
        light.lightSeekBar.setInScrollingContainer(true);
        // The move is 2 px, so the bar stays unpressed and keeps progress 40.
        light.lightSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        light.lightSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 102, 0));
        assertFalse(light.lightSeekBar.isPressed());
        assertEquals(40, light.lightSeekBar.getProgress());

        // The controls hide themselves after a while in real time, and any touch on the root shows
        // the close button again.
        runUntil(() -> light.sosLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, light.lightLayout.getVisibility());
        assertEquals(View.GONE, light.closeButton.getVisibility());
        light.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, light.closeButton.getVisibility());
        light.closeButton.performClick();
        assertTrue(light.isFinishing());
        controller.pause().stop().destroy();
        assertCancelled(light.timer);
    }

    @Test
    public void lightSosSliderBlinksUntilItsTop() {
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
        LightActivity light = controller.get();
        int color = light.getResources().getColor(light.colors[0]);
        // At progress 20000 the colour holds, then goes black after sosInterval, returns within
        // the next 3000 ms, and goes black again one sosInterval later.
        light.sosSeekBar.setProgress(20000);
        idleFor(0);
        assertEquals(color, colorOf(light.rootLayout));
        idleFor(light.sosInterval);
        assertEquals(Color.BLACK, colorOf(light.rootLayout));
        idleFor(3000);
        assertEquals(color, colorOf(light.rootLayout));
        idleFor(light.sosInterval);
        assertEquals(Color.BLACK, colorOf(light.rootLayout));

        // Moving the slider to the top (50000) stops the blinking: the colour stays for 5000 ms.
        light.sosSeekBar.setProgress(50000);
        assertEquals(color, colorOf(light.rootLayout));
        idleFor(5000);
        assertEquals(color, colorOf(light.rootLayout));

        light.sosSeekBar.setProgress(20000);
        idleFor(0);
        // After destroy, no pending blink changes the colour when its interval comes round.
        controller.pause().stop().destroy();
        idleFor(light.sosInterval);
        assertEquals(color, colorOf(light.rootLayout));
    }

    @Test
    public void neonCyclesItsColours() throws InterruptedException {
        ActivityController<NeonActivity> controller = Robolectric.buildActivity(NeonActivity.class).setup();
        NeonActivity neon = controller.get();
        Set<Integer> seen = new HashSet<>();
        // Ticks come every 300 ms on a real-time Timer thread, so seeing three distinct colours
        // takes at least about 600 ms of waiting.
        runUntil(() -> neon.backgroundView.getBackground() != null
                && seen.add(colorOf(neon.backgroundView)) && seen.size() == 3);
        Set<Integer> colors = new HashSet<>();
        for (int id : neon.backgroundIds) {
            colors.add(neon.getResources().getColor(id));
        }
        assertEquals(3, seen.size());
        // Every colour seen must come from backgroundIds.
        assertTrue(colors.containsAll(seen));
        controller.pause().stop().destroy();
        // Destroying the neon screen must cancel its timer.
        assertCancelled(neon.timer);
    }

    @Test
    public void sosSpellsSosInMorse() {
        SosActivity sos = Robolectric.buildActivity(SosActivity.class).setup().get();
        Camera camera = sos.camera;
        StringBuilder pattern = new StringBuilder();
        String last = null;
        int run = 0;
        // Samples every 100 ms for 68 ticks, one 6800 ms SOS cycle; every step length is a
        // multiple of 100 ms, so no state is missed.
        for (int tick = 0; tick < 68; tick++) {
            boolean on = shadowOf(camera).isPreviewing();
            // Torch mode, preview and background colour must agree at every sample.
            assertEquals(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF,
                    MainActivityTest.flashMode(camera));
            assertEquals(on ? Color.WHITE : Color.BLACK, colorOf(SosActivity.getBackgroundView(sos)));
            String state = on ? "on" : "off";
            // Each state change writes out the finished run, for example two "on" ticks as "on
            // 200".
            if (!state.equals(last) && last != null) {
                pattern.append(last).append(' ').append(run * 100).append(", ");
                run = 0;
            }
            last = state;
            run++;
            idleFor(100);
        }
        assertEquals("on 200, off 200, on 200, off 200, on 200, off 600, "
                + "on 600, off 200, on 600, off 200, on 600, off 600, "
                + "on 200, off 200, on 200, off 200, on 200, ", pattern.toString());
        // The last run is never written out, because no change follows it: it is the 14-tick (1400
        // ms) dark gap between repeats.
        assertEquals("off", last);
        assertEquals(14, run);
    }

    @Test
    public void sosCloseAndBackReleaseTheCamera() {
        // Closes one screen with the close image and another with the back key; both must release
        // the camera, finish, and stop stepping, so the counter stays put for 2000 ms.
        SosActivity closed = Robolectric.buildActivity(SosActivity.class).setup().get();
        closed.findViewById(R.id.img_close).performClick();
        SosActivity backed = Robolectric.buildActivity(SosActivity.class).setup().get();
        backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (SosActivity sos : new SosActivity[]{closed, backed}) {
            assertTrue(shadowOf(sos.camera).isReleased());
            assertTrue(sos.isFinishing());
            int counter = SosActivity.getCounter(sos);
            idleFor(2000);
            assertEquals(counter, SosActivity.getCounter(sos));
        }
        // Destruction without close or back must also release the camera and remove the pending
        // flash step.
        ActivityController<SosActivity> destroyed = Robolectric.buildActivity(SosActivity.class).setup();
        destroyed.pause().stop().destroy();
        assertTrue(shadowOf(destroyed.get().camera).isReleased());
        assertFalse(SosActivity.getHandler(destroyed.get()).hasCallbacks(destroyed.get().flashRunnable));
    }
}
