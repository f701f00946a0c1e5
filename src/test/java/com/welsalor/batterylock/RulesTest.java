/*
 * Checks the rules the jobs depend on: how BatteryUtils reads a battery-changed Intent and formats
 * a duration, and which colours ButtonFillet fills and writes with. The button checks lay the view
 * out at a fixed size, send it one touch event and read back the colour drawn at a single pixel.
 */
package com.welsalor.batterylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welsalor.batterylock.util.BatteryUtils;
import com.welsalor.batterylock.view.ButtonFillet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules that the jobs rest on: BatteryUtils and ButtonFillet's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Robolectric's application for the test, so getString and getColor read the app's own
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formatDurationPicksTheLargestUnit() {
        // 7325000 ms is 2 h 2 min 5 s, so a9 gets 2 and 2 and the 5 seconds are dropped.
        assertEquals(app.getString(R.string.a9, 2, 2), BatteryUtils.formatDuration(app, 7325_000));
        // Exactly 3600000 ms gives a_ with 60, not a9 with 1 and 0.
        assertEquals(app.getString(R.string.a_, 60), BatteryUtils.formatDuration(app, 3600_000));
        // 60999 ms gives aa with 60, so the 999 ms are truncated, not rounded.
        assertEquals(app.getString(R.string.aa, 60), BatteryUtils.formatDuration(app, 60_999));
    }

    @Test
    public void onlyUsbAndAcCountAsCharging() {
        // With no EXTRA_PLUGGED extra at all, the intent must not count as charging.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        assertFalse(BatteryUtils.isCharging(intent));
        // putExtra returns the same Intent and replaces the previous plugged value, so each assert
        // tests one source.
        assertTrue(BatteryUtils.isCharging(intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)));
        assertTrue(BatteryUtils.isCharging(intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)));
        assertFalse(BatteryUtils.isCharging(intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS)));
    }

    @Test
    public void batteryLevelIsLevelOverScale() {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // With no level or scale extras, the level is 0, not NaN.
        assertEquals(0f, BatteryUtils.getBatteryLevel(intent), 0f);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50);
        // 45 / 50 = 0.9.
        assertEquals(0.9f, BatteryUtils.getBatteryLevel(intent), 0.0001f);
    }

    /**
     * Gives the view fixed 100 x 40 bounds so that draw has an area to paint into.
     */
    private static ButtonFillet laidOut(ButtonFillet button) {
        button.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 100, 40);
        return button;
    }

    /**
     * Sends one event at (10, 10), draws the view into a fresh bitmap and returns the pixel at
     * (10, 5), inside the fill.
     */
    private static int fillAfter(ButtonFillet button, int action) {
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buttonFilletDarkensWhilePressedAndGreysWhenDisabled() {
        ButtonFillet button = laidOut(new ButtonFillet(app));
        // The pressed check below hard-codes channels 0x2A, 0x8F and 0xE8 times 0.9, truncated:
        // 37, 128 and 208. So it assumes b5 has those channels.
        int base = app.getColor(R.color.b5);
        // 10 % of the black surface colour is mixed in.
        assertEquals(0xFF000000 | (int) (0x2A * 0.9) << 16 | (int) (0x8F * 0.9) << 8 | (int) (0xE8 * 0.9),
                fillAfter(button, MotionEvent.ACTION_DOWN));
        // Releasing the press brings back the plain fill.
        assertEquals(base, fillAfter(button, MotionEvent.ACTION_UP));

        button.setClickEnabled(false);
        // While disabled, even a press shows colour x, not the darkened fill.
        assertEquals(app.getColor(R.color.x), fillAfter(button, MotionEvent.ACTION_DOWN));
        assertEquals(app.getColor(R.color.b4), button.getCurrentTextColor());
        button.setClickEnabled(true);
        // Re-enabling restores b5 after the next release.
        assertEquals(base, fillAfter(button, MotionEvent.ACTION_UP));

        // A layout's fillet flag leaves the fill colour as it is.
        ButtonFillet square = laidOut(new ButtonFillet(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fillet, "false").build()));
        // The layout attribute is passed as the string "false".
        assertEquals(base, fillAfter(square, MotionEvent.ACTION_UP));
    }
}
