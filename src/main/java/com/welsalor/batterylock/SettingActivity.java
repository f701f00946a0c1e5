package com.welsalor.batterylock;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;

/**
 * Settings screen. The two switches are bound but have no listeners attached.
 */
public class SettingActivity extends AppCompatActivity {
  private SwitchCompat lockSwitch;
  private SwitchCompat screenSwitch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a3);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("Setting");
      // Shows the up arrow, which the android.R.id.home case turns into a back press.
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    lockSwitch = findViewById(R.id.bq);
    screenSwitch = findViewById(R.id.br);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
