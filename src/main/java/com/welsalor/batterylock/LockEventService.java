package com.welsalor.batterylock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.welsalor.batterylock.util.BatteryUtils;
import com.welsalor.batterylock.util.ConfigPrefs;

/**
 * A long-running service that watches screen and battery broadcasts and shows LockScreenActivity
 * while charging. charging is static so other code can read the last charging state.
 */
public class LockEventService extends Service {
  private ScreenReceiver screenReceiver;
  public static boolean charging = false;
  private KeyguardManager keyguardManager;
  private KeyguardManager.KeyguardLock keyguardLock = null;

  private ConfigPrefs prefs;

  public static Intent createIntent(Context context) {
    return new Intent(context, LockEventService.class);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    prefs = ConfigPrefs.getInstance(this);
    screenReceiver = new ScreenReceiver();

    keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    // A single KeyguardLock is reused, so disable and reenable calls act on the same lock.
    keyguardLock = keyguardManager.newKeyguardLock("keyguard");

    registerReceivers();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceivers();
    // Starts itself again when destroyed, so stopping the service does not keep it stopped.
    startService(createIntent(LockEventService.this));
  }

  @Override
  public void onStart(Intent intent, int startId) {
    // A new receiver is created only when one already exists. The result is registered again on
    // every start.
    if (screenReceiver != null) {
      screenReceiver = new ScreenReceiver();
    }
    registerReceivers();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed.
    return Service.START_STICKY;
  }

  @Override
  public boolean stopService(Intent name) {
    return super.stopService(name);
  }

  /**
   * Screen on/off can only be received by a receiver registered at runtime, which is why they are
   * registered here in code.
   */
  private void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    registerReceiver(screenReceiver, intentFilter);
  }

  private void unregisterReceivers() {
    unregisterReceiver(screenReceiver);
  }

  /**
   * Before Jelly Bean the keyguard is always treated as not secure.
   */
  private boolean isKeyguardSecure() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
        && keyguardManager != null && keyguardManager.isKeyguardSecure();
  }

  private class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_SCREEN_ON)) {
        // The keyguard is updated only when more than 12 hours (43,200,000 ms) have passed since
        // the stored time. A missing key reads as 0, so the update then always happens.
        if (System.currentTimeMillis() - prefs.getLong("get_config_time_key", 0l) > 12 * 60 * 60 * 1000 /*12 hours*/) {
          updateKeyguard(context);
        }
      } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
        // The charging flag is refreshed on every battery broadcast. Screen events read it later.
        charging = BatteryUtils.isCharging(intent);
        // The keyguard is disabled only while charging with locking enabled and no secure keyguard
        // such as a PIN or pattern set.
        if (keyguardLock != null && ConfigPrefs.getInstance(context).getBoolean("screen_lock_key", false)
            && charging && !isKeyguardSecure()) {
          try {
            keyguardLock.disableKeyguard();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

    private void updateKeyguard(Context context) {
      // While charging with locking enabled, the keyguard is dismissed and the custom lock screen
      // is shown. Otherwise the system keyguard is restored.
      if (ConfigPrefs.getInstance(context).getBoolean("screen_lock_key", false) && charging) {
        if (!isKeyguardSecure()) {
          try {
            keyguardLock.disableKeyguard();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        startActivity(LockScreenActivity.createIntent(context, ""));
      } else {
        try {
          keyguardLock.reenableKeyguard();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
