/*
 * Static helpers that turn raw values into display text or numbers: dp to pixels, a localized
 * duration string, the current time or weekday and date, and the charging state and charge
 * fraction from a battery-status Intent. They share no state.
 */
package com.welsalor.batterylock.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.util.DisplayMetrics;

import com.welsalor.batterylock.R;

import java.util.Calendar;

public class BatteryUtils {
  /**
   * Multiplies by display density with no rounding, so 7 dp at density 2.0 gives 14.0.
   */
  public static float dpToPx(float dp, Context context) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    return dp * metrics.density;
  }

  public static String formatDuration(Context context, double milliseconds) {
    StringBuilder builder = new StringBuilder();
    // Truncates to whole seconds; 3725000 ms gives 3725 s, h=1 leaves 125, m=2 leaves 5, and
    // R.string.a9 receives 1 and 2, so the seconds are dropped.
    int duration = (int) Math.floor(milliseconds / 1000);
    int m = 0;
    int h = 0;
    if (duration > 3600) {
      h = duration / 3600;
      duration = duration - h * 3600;
    }
    if (duration > 60) {
      m = duration / 60;
      duration = duration - m * 60;
    }
    // Only the largest nonzero unit picks the format: hours with minutes, else minutes alone, else
    // seconds.
    if (h > 0) {
      builder.append(context.getString(R.string.a9, h, m));
    } else {
      if (m > 0) {
        builder.append(context.getString(R.string.a_, m));
      } else {
        builder.append(context.getString(R.string.aa, duration));
      }
    }
    return builder.toString();
  }


  /**
   * Returns null for any value that is not a Calendar weekday constant.
   */
  private static String dayName(int rawDay) {
    String result = null;
    switch (rawDay) {
      case Calendar.MONDAY:
        result = "Mon";
        break;
      case Calendar.TUESDAY:
        result = "Tue";
        break;
      case Calendar.WEDNESDAY:
        result = "Wed";
        break;
      case Calendar.THURSDAY:
        result = "Thu";
        break;
      case Calendar.FRIDAY:
        result = "Fri";
        break;
      case Calendar.SATURDAY:
        result = "Sat";
        break;
      case Calendar.SUNDAY:
        result = "Sun";
        break;
    }
    return result;
  }

  public static String formatNow(TimeFormat timeFormat) {
    String result = null;
    Calendar calendar = Calendar.getInstance();
    switch (timeFormat) {
      case TIME:
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes are zero-padded but the hour is not, giving 9:05 or 14:07.
        result =
            hour + ":" + ((minute < 10) ? ("0" + minute) : ("" + minute));
        break;
      case MONTH:
        // Calendar months are zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        result = dayName(day) + " " + date + "/" + month;
        break;
    }
    return result;
  }

  public static boolean isCharging(Intent intent) {
    // A missing extra yields -1, which matches neither constant; only USB and AC count as
    // charging.
    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    boolean usb = plugged == BatteryManager.BATTERY_PLUGGED_USB;
    boolean ac = plugged == BatteryManager.BATTERY_PLUGGED_AC;
    return usb || ac;
  }

  public static float getBatteryLevel(Intent intent) {
    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    // Level 45 with scale 100 gives 0.45.
    return (float) level / scale;
  }

  public enum TimeFormat {
    TIME, MONTH
  }
}
