package com.welsalor.batterylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the lock service after boot. onReceive does not check the intent action.
 */
public class BootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    context.startService(LockEventService.createIntent(context));
  }
}
