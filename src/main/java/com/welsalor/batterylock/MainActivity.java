package com.welsalor.batterylock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welsalor.batterylock.util.ConfigPrefs;
import com.welsalor.batterylock.view.ButtonFillet;

/**
 * Toggles the screen_lock_key preference.
 */
public class MainActivity extends AppCompatActivity {
  private ButtonFillet lockButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ai);

    lockButton = findViewById(R.id.d3);

    // The value is captured once; each click writes its negation and then finishes, so each click
    // sees the value from when the screen opened.
    final boolean locked = ConfigPrefs.getInstance(this).getBoolean("screen_lock_key", false);
    lockButton.setText(locked ? R.string.ac : R.string.af);
    lockButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ConfigPrefs.getInstance(MainActivity.this).putBoolean("screen_lock_key", !locked);
        // Closes any open lock screen so it picks up the new setting.
        sendBroadcast(new Intent("close.action"));
        finish();
      }
    });
  }
}
