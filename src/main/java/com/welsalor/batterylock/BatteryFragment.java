package com.welsalor.batterylock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.welsalor.batterylock.util.BatteryUtils;

/**
 * Battery page of the lock screen. It shows time, month, percent, estimated remaining time, and
 * state icons.
 */
public class BatteryFragment extends Fragment {
  private ImageView settingsButton;
  private ShimmerTextView shimmerText;
  private Shimmer shimmer;

  private TextView levelLabel, chargeText, timeText, monthText, percentText, remainingText;
  private TextView fadingText;
  private ImageView lowIcon, fullIcon, chargingIcon;
  private View rootView;
  private NestedScrollView scrollView;
  private LinearLayout fadingLayout;
  private LinearLayout headerLayout;
  private int batteryLevel = 0;
  private final String adUnitId = "YOUR_AD_UNIT_ID";

  public static BatteryFragment newInstance() {
    return new BatteryFragment();
  }

  private void setupListeners() {
    settingsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens MainActivity, where the lock setting can be toggled.
        startActivity(new Intent(getContext(), MainActivity.class));
      }
    });
    timeText.setText(BatteryUtils.formatNow(BatteryUtils.TimeFormat.TIME));

    shimmer = new Shimmer();
    shimmer.setDuration(2000L);
    // Sweeps the shimmer text repeatedly, with each pass taking 2 seconds.
    shimmer.start(shimmerText);


    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The scrolled flag makes each fade run only once per direction change, not on every
        // scroll event.
        if (scrollY > oldScrollY && !scrolled) {
          scrolled = true;
          fadingText.animate().alphaBy(1).alpha(0.0f).setDuration(300).start();
          fadingLayout.animate().alphaBy(1).alpha(0.1f).setDuration(300).start();
        } else if (scrollY < oldScrollY && scrolled) {
          scrolled = false;
          fadingText.animate().alphaBy(0.0f).alpha(1).setDuration(300).start();
          fadingLayout.animate().alphaBy(0.1f).alpha(1f).setDuration(300).start();
        }
      }
    });
  }

  private void resetIcons() {
    // An alpha of 127 and a text colour of 0x7F make these icons and labels about half
    // transparent, marking them inactive.
    fullIcon.getDrawable().setAlpha(127);
    chargeText.setTextColor(0x7FFFFFFF);
    levelLabel.setTextColor(0x7FFFFFFF);
    chargingIcon.getDrawable().setAlpha(127);
  }

  boolean scrolled = false;

  private void animateView(View view, int animId) {
    Animation anim = AnimationUtils.loadAnimation(getContext(), animId);
    view.startAnimation(anim);
  }

  private void bindViews(View view) {
    shimmerText = view.findViewById(R.id.c7);
    percentText = view.findViewById(R.id.bu);
    monthText = view.findViewById(R.id.ca);
    remainingText = view.findViewById(R.id.bx);
    timeText = view.findViewById(R.id.c_);
    levelLabel = view.findViewById(R.id.c2);
    chargeText = view.findViewById(R.id.c4);
    fullIcon = view.findViewById(R.id.c3);
    chargingIcon = view.findViewById(R.id.c1);
    lowIcon = view.findViewById(R.id.bz);
    settingsButton = view.findViewById(R.id.c9);
    headerLayout = view.findViewById(R.id.c5);

    fadingText = view.findViewById(R.id.c6);
    scrollView = view.findViewById(R.id.bv);
    // Blocking focus on descendants stops a focused child from scrolling the view on its own.
    scrollView.setFocusableInTouchMode(true);
    scrollView.setDescendantFocusability(NestedScrollView.FOCUS_BLOCK_DESCENDANTS);

    fadingLayout = view.findViewById(R.id.bw);


    RelativeLayout headerRelativeLayout = view.findViewById(R.id.a9);
    // Below API 21 the header gets a 10dp top margin, converted to pixels by density; for example,
    // 10 × 3.0 = 30 px.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerRelativeLayout.getLayoutParams();
      params.topMargin = (int) (10.0F * getResources().getDisplayMetrics().density);
    }
    setupListeners();
  }

  private void applyGradient(int endColor) {
    GradientDrawable gradient = new GradientDrawable(
      GradientDrawable.Orientation.BOTTOM_TOP,
      new int[]{endColor, 0x00000000});
    fadingText.setBackgroundDrawable(gradient);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.a5, container, false);
    bindViews(rootView);
    return rootView;
  }

  /**
   * Callers must pass 0 to 1. The call does nothing before the view is created.
   */
  public void setContentAlpha(float alpha) {
    if (rootView != null) {
      rootView.setAlpha(alpha);
    }
  }

  public BatteryFragment() {
  }

  /**
   * Broadcasts can arrive before the fragment is attached; isAdded() guards against this, because the
   * views and resources are not available until then.
   */
  public void onBatteryChanged(Context context, Intent intent) {
    if (!isAdded())
      return;
    String action = intent.getAction();

    timeText.setText(BatteryUtils.formatNow(BatteryUtils.TimeFormat.TIME));
    monthText.setText(BatteryUtils.formatNow(BatteryUtils.TimeFormat.MONTH));

    if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
      float percent = BatteryUtils.getBatteryLevel(intent);
      batteryLevel = (int) (100.0f * percent);
      // The estimate assumes 165,000 ms per missing percent. For example, at 0.60 the remaining 40
      // percent gives 6,600,000 ms, which is 110 minutes.
      remainingText.setText(BatteryUtils.formatDuration(context, (100 - batteryLevel) * 165000.0));
      percentText.setText(batteryLevel + "");
      if (batteryLevel != 0) {
        if (batteryLevel == 100) {
          fullIcon.getDrawable().setAlpha(255);
          chargingIcon.getDrawable().setAlpha(255);
          lowIcon.getDrawable().setAlpha(255);
          chargeText.setTextColor(Color.parseColor("#ffffff"));
          // At 100 percent, the remaining-time text computed above is replaced with a fixed
          // string.
          remainingText.setText(getResources().getString(R.string.ab));
          animateView(fullIcon, R.anim.k);
          applyGradient(0xFF57B16E);
        } else if (batteryLevel < 20) {
          resetIcons();
          animateView(lowIcon, R.anim.k);
          applyGradient(0xFFFB9A44);
        } else if (batteryLevel >= 20) {
          chargingIcon.getDrawable().setAlpha(255);
          fullIcon.getDrawable().setAlpha(127);
          chargeText.setTextColor(0x7FFFFFFF);
          animateView(chargingIcon, R.anim.k);
          applyGradient(0xFF2A8FE8);
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    // The sweep repeats without end, so it is cancelled with the view that it animates.
    shimmer.cancel();
    super.onDestroyView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
