package com.welsalor.batterylock;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the context and starts LockEventService. keyguardLock and screenLockEnabled are never
 * read here.
 */
public class ServiceStarter {
  private static KeyguardManager.KeyguardLock keyguardLock = null;
  public static boolean screenLockEnabled = false;
  private static Context appContext;

  public static void start(Context context) {
    appContext = context;
    context.startService(new Intent(context, LockEventService.class));
  }
}
