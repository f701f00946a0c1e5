/*
 * Robolectric tests that drive the app from its entry points. App start and boot should ask for
 * the lock event service, which reacts to battery and screen broadcasts. The main screen toggles
 * the screen_lock_key preference. The lock screen has a pager, a battery page with a shimmer, and
 * a link onward, and the settings screen has an Up action. Battery state is simulated by
 * broadcasting ACTION_BATTERY_CHANGED with a level out of 100 and a plug type, and each broadcast
 * is followed by idling the main looper so receivers have run before assertions.
 */
package com.welsalor.batterylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerTextView;
import com.welsalor.batterylock.util.ConfigPrefs;
import com.welsalor.batterylock.view.ButtonFillet;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Each job of the app, run from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Robolectric's application, whose shadow records the services, activities and broadcasts that
     * are started or sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void setLocking(boolean on) {
        // Writes the preference the app components read; each test sets it before creating the
        // component that reads it.
        ConfigPrefs.getInstance(app).putBoolean("screen_lock_key", on);
    }

    private static Intent battery(int level, int plugged) {
        // The scale is fixed at 100, so the level reads as a percentage; plugged 0 means on
        // battery, and AC or USB mean charging.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs the receivers queued on the main looper, so their effects are visible when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean keyguardEnabled() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Reads the keyguard enabled state through a new lock's shadow; the assertions treat it as
        // the state the service left behind.
        return shadowOf(km.newKeyguardLock("test")).isEnabled();
    }

    @Test
    public void appStartAsksForLockService() {
        // Application start is expected to have started the lock event service already, so it is
        // the first service recorded.
        assertEquals(LockEventService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootAsksForLockService() {
        // Clearing first ensures that the service found next came from the boot broadcast, not
        // from app start.
        shadowOf(app).clearStartedServices();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockEventService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockServiceShowsLockScreenWhileChargingWithLockingOn() {
        setLocking(true);
        ServiceController<LockEventService> service = Robolectric.buildService(LockEventService.class).create();
        broadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC));
        // Charging on AC with locking on is expected to disable the keyguard, so that the next
        // screen-on starts LockScreenActivity.
        assertFalse(keyguardEnabled());
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).clearStartedServices();
        // Destroying the service is expected to start it again.
        service.destroy();
        assertEquals(LockEventService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockServiceReenablesKeyguardWhenUnpluggedOrLockingOff() {
        setLocking(true);
        Robolectric.buildService(LockEventService.class).create();
        broadcast(battery(50, BatteryManager.BATTERY_PLUGGED_USB));
        // Unplugging and then a screen-off leave the keyguard enabled, and a later level change on
        // battery starts no lock screen.
        broadcast(battery(50, 0));
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(keyguardEnabled());
        broadcast(battery(49, 0));
        assertTrue(keyguardEnabled());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // With locking off, charging followed by screen-on neither disables the keyguard nor
        // starts the lock screen.
        setLocking(false);
        broadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC));
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(keyguardEnabled());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainScreenFlipsLockSettingAndCloses() {
        setLocking(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ButtonFillet button = activity.findViewById(R.id.d3);
        assertEquals(app.getString(R.string.af), button.getText().toString());
        // Starting from off, the click is expected to turn locking on, send close.action and
        // finish; a new MainActivity then shows the other label.
        button.performClick();
        assertTrue(ConfigPrefs.getInstance(app).getBoolean("screen_lock_key", false));
        assertEquals("close.action", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getString(R.string.ac), ((TextView) activity.findViewById(R.id.d3)).getText().toString());
    }

    private LockScreenActivity openLockScreen() {
        setLocking(true);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void lockScreenOpensOnBatteryPageAndColoursByLevel() {
        LockScreenActivity activity = openLockScreen();
        ViewPager pager = activity.findViewById(R.id.bo);
        assertTrue(pager.getWidth() > 0);
        // The scroll equals one page width, so the pager opens on its second page.
        assertEquals(pager.getWidth(), pager.getScrollX());

        TextView label = activity.findViewById(R.id.bn);
        // Label colours are asserted at 100, 10 and 60 percent; at 100 the R.id.bm view shares the
        // label's colour, and at 60 it takes a different one.
        broadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(0xFF57B16E, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals(0xFF57B16E, ((ColorDrawable) activity.findViewById(R.id.bm).getBackground()).getColor());
        broadcast(battery(10, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(0xFFFB9A44, ((ColorDrawable) label.getBackground()).getColor());
        broadcast(battery(60, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(0xFF2A8FE8, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals(0x7F037EE6, ((ColorDrawable) activity.findViewById(R.id.bm).getBackground()).getColor());
    }

    @Test
    public void lockScreenClosesOnCloseActionAndSwallowsBack() {
        LockScreenActivity activity = openLockScreen();
        // Back is consumed, returning true, without finishing the activity; only the close.action
        // broadcast finishes the lock screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        broadcast(new Intent("close.action"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenClosesOnSwipeToFirstPage() {
        LockScreenActivity activity = openLockScreen();
        ViewPager pager = activity.findViewById(R.id.bo);
        long t = SystemClock.uptimeMillis();
        // A drag from near the left edge to near the right edge pulls the pager toward its first
        // page; the activity finishes only after ACTION_UP settles the pager at scroll 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, pager.getWidth() - 20, 200, 0));
        assertFalse(activity.isFinishing());
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, pager.getWidth() - 20, 200, 0));
        assertEquals(0, pager.getScrollX());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenClosesAtStartWhenLockingIsOff() {
        setLocking(false);
        // With locking off, the lock screen is expected to finish during its own setup.
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class).setup().get().isFinishing());
    }

    @Test
    public void batteryPageShowsLevelEstimateAndIcons() {
        LockScreenActivity activity = openLockScreen();
        broadcast(battery(60, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("60", ((TextView) activity.findViewById(R.id.bu)).getText().toString());
        // At 60 percent on AC, the estimate string is formatted with 1 and 50; the clock and date
        // texts are matched by pattern only, because they depend on the current time.
        assertEquals(app.getString(R.string.a9, 1, 50), ((TextView) activity.findViewById(R.id.bx)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.c_)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.ca)).getText().toString().matches("\\w{3} \\d{1,2}/\\d{1,2}"));
        // Icons are checked by drawable alpha, 255 or 127, per level: at 60, R.id.c1 is 255 and
        // R.id.c3 is 127; at 100, R.id.c3 is 255; at 10, R.id.c1 is 127.
        assertEquals(255, ((ImageView) activity.findViewById(R.id.c1)).getDrawable().getAlpha());
        assertEquals(127, ((ImageView) activity.findViewById(R.id.c3)).getDrawable().getAlpha());

        broadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(app.getString(R.string.ab), ((TextView) activity.findViewById(R.id.bx)).getText().toString());
        assertEquals(255, ((ImageView) activity.findViewById(R.id.c3)).getDrawable().getAlpha());

        broadcast(battery(10, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(127, ((ImageView) activity.findViewById(R.id.c1)).getDrawable().getAlpha());
        assertEquals(0x7FFFFFFF, ((TextView) activity.findViewById(R.id.c2)).getCurrentTextColor());
    }

    @Test
    public void batteryPageShimmersFadesOnScrollAndOpensSettings() {
        // Frames then come only as the clock moves, so the sweep (two passes under Robolectric) is
        // caught running.
        ShadowChoreographer.setPaused(true);
        LockScreenActivity activity = openLockScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShimmerTextView shimmer = activity.findViewById(R.id.c7);
        // Drawing into a small bitmap runs ShimmerTextView.onDraw, which installs a shader only
        // while the view is shimmering with a gradient built, so a non-null shader shows the sweep
        // is running.
        shimmer.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertNotNull(shimmer.getPaint().getShader());

        ShadowChoreographer.setPaused(false);
        NestedScrollView scroll = activity.findViewById(R.id.bv);
        // Scrolling by 100 and letting one second pass is expected to fade R.id.c6 out fully and
        // R.id.bw to 0.1 alpha.
        scroll.scrollTo(0, 100);
        assertEquals(100, scroll.getScrollY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, activity.findViewById(R.id.c6).getAlpha(), 0.01f);
        assertEquals(0.1f, activity.findViewById(R.id.bw).getAlpha(), 0.01f);

        // The click is expected to start MainActivity.
        activity.findViewById(R.id.c9).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryPageStopsShimmerWhenLockScreenCloses() {
        ShadowChoreographer.setPaused(true);
        setLocking(true);
        ActivityController<LockScreenActivity> lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShimmerTextView shimmer = lockScreen.get().findViewById(R.id.c7);
        // After the lock screen is paused, stopped and destroyed, a draw leaves no shader, which
        // shows that shimmering was switched off.
        lockScreen.pause().stop().destroy();
        shimmer.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertNull(shimmer.getPaint().getShader());
    }

    @Test
    public void settingScreenShowsTitleAndGoesBackOnUp() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen is expected to show the title "Setting" and home-as-up, and to
        // handle Up (android.R.id.home) by finishing.
        assertEquals("Setting", activity.getActionBar().getTitle());
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(activity.findViewById(R.id.bq));
        assertNotNull(activity.findViewById(R.id.br));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
