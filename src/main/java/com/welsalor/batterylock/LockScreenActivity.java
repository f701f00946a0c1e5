package com.welsalor.batterylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsalor.batterylock.util.BatteryUtils;
import com.welsalor.batterylock.util.ConfigPrefs;
import com.welsalor.batterylock.view.SinView;

/**
 * Full-screen charging lock screen with two pages: page 0 is an empty fragment and page 1 is the
 * battery page. Swiping to page 0 closes the activity.
 */
public class LockScreenActivity extends AppCompatActivity {
  private int batteryLevel = 0;

  private ViewPager viewPager;
  private BatteryFragment batteryFragment;
  private SinView waveView;
  private TextView batteryLabel;
  private Fragment blankFragment;

  public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public Fragment getItem(int position) {
      return position == 0 ? blankFragment : batteryFragment;
    }
  };


  public LockScreenActivity() {
  }

  @Override
  public void onAttachedToWindow() {
    // On API 14 and below the window type is changed so the window can show above the keyguard.
    // This must happen before super.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
    super.onAttachedToWindow();
  }

  /**
   * reminderText is not used. NEW_TASK is needed because the activity is started from a service
   * context.
   */
  public static Intent createIntent(Context context, String reminderText) {
    Intent intent = new Intent(context, LockScreenActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * Every broadcast first goes to the battery fragment, which also handles the time ticks.
   */
  private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if (batteryFragment != null) {
        batteryFragment.onBatteryChanged(context, intent);
      }

      if (action != null && Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        float percent = BatteryUtils.getBatteryLevel(intent);
        // For example, a level of 0.57 gives 57. A level of 0 leaves the colours unchanged.
        batteryLevel = (int) (100.0f * percent);
        waveView.setProgress(percent);
        if (batteryLevel != 0) {
          if (batteryLevel == 100) {
            waveView.applyGreenTheme();
            batteryLabel.setBackgroundColor(0xFF57B16E);
          } else if (batteryLevel < 20) {
            waveView.setColor_sin_line(0x7FFC8925);
            batteryLabel.setBackgroundColor(0xFFFB9A44);
          } else if (batteryLevel >= 20) {
            waveView.setColor_sin_line(0x7F037EE6);
            batteryLabel.setBackgroundColor(0xFF2A8FE8);
          }
        }
      } else if (action != null && action.equals("close.action")) {
        finish();
      }
    }
  };

  private void registerBatteryReceiver(IntentFilter filter) {
    registerReceiver(batteryReceiver, filter);
  }

  private void bindViews() {
    waveView = findViewById(R.id.bm);
    viewPager = findViewById(R.id.bo);
    batteryLabel = findViewById(R.id.bn);
  }

  private void unregisterBatteryReceiver() {
    unregisterReceiver(batteryReceiver);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Window window = getWindow();

    // Asks the system to dismiss a keyguard that is not secure while this window is shown.
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    setContentView(R.layout.a1);
    bindViews();

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_DATE_CHANGED);
    filter.addAction("close.action");

    registerBatteryReceiver(filter);

    batteryFragment = BatteryFragment.newInstance();
    blankFragment = new Fragment();

    viewPager.setAdapter(pagerAdapter);
    // Opens on page 1 (the battery page), so a swipe back to page 0 closes the screen.
    viewPager.setCurrentItem(1, true);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging away from page 0, the offset grows from 0 to 1 and is used as the battery
        // page's alpha, so it fades in.
        if (position == 0) {
          if (batteryFragment != null) {
            batteryFragment.setContentAlpha(positionOffset);
          }
        }
      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          finish();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterBatteryReceiver();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e) {
    // The back key is swallowed so the lock screen cannot be left with back.
    if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, e);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The default here is true, unlike the false default in the service and MainActivity, so an
    // unset preference keeps the screen open.
    boolean locked = ConfigPrefs.getInstance(getApplicationContext()).getBoolean("screen_lock_key", true);
    if (!locked) {
      finish();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
