/*
 * A text view that paints its own filled shape behind the text, a rounded rectangle by default or
 * a plain one, instead of using the view background. init reads the fillet flag and base color
 * from XML attributes and derives a pressed color by mixing the base with a surface color.
 * onTouchEvent swaps the shared paint between those two colors, while setBackgroundColor and
 * setClickEnabled recolor the same paint. The drawn size comes from width and height cached in
 * onDraw and onWindowVisibilityChanged.
 */
package com.welsalor.batterylock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.welsalor.batterylock.R;

public class ButtonFillet extends AppCompatTextView {
  private Paint paint;
  private int baseColor;
  private int pressedColor;
  private int surfaceColor;
  private Context context;

  private boolean fillet;
  private float radius;
  private int viewWidth;
  private int viewHeight;

  public ButtonFillet(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ButtonFillet(Context context) {
    this(context, null);
  }

  public ButtonFillet(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    this.context = context;
    // Must be read before blendPressed runs below, since the pressed color mixes the base with
    // this surface color.
    surfaceColor = context.getResources().getColor(R.color.l);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonFillet);
    fillet = a.getBoolean(R.styleable.ButtonFillet_fillet, true);
    // Raw pixels, unlike setRadius, which converts from dp.
    radius = 4;
    baseColor = a.getColor(R.styleable.ButtonFillet_baseColor,
        getResources().getColor(R.color.b5));
    pressedColor = blendPressed(baseColor);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(baseColor);
    paint.setStyle(Paint.Style.FILL);
    // Stroke width only matters if setPaintFill switches the style to STROKE.
    paint.setStrokeWidth(dpToPx(context, 2));

    a.recycle();
    invalidate();
  }

  /**
   * Opaque colors become 90% base and 10% surface. Translucent ones drop alpha, weight the base by
   * alpha/255 and then restore the alpha: for alpha 128 the base weight is about 0.45 against 0.1,
   * normalized to roughly 82% and 18%. Any exception keeps the color unchanged.
   */
  private int blendPressed(int color) {
    int result = color;
    try {
      int alpha = Color.alpha(color);
      if (alpha == 255) {
        result = blend(color, 1.0f, surfaceColor, 0.10f);
      } else {
        float ratio = (float) alpha / 255;
        result = blendWithAlpha(stripAlpha(color), ratio, surfaceColor, 0.10f, alpha);
      }
    } catch (Exception e) {
      // keep the unblended color
    }
    return result;
  }

  private void setFillet(boolean fillet) {
    this.fillet = fillet;
    invalidate();
  }

  private void setPaintFill(boolean path) {
    paint.setStyle(path ? Paint.Style.FILL : Paint.Style.STROKE);
    invalidate();
  }

  private void setRadius(int dp) {
    radius = dpToPx(context, dp);
    invalidate();
  }

  public int stripAlpha(int color) {
    // Keeps the red, green and blue bytes and returns them as an opaque color.
    int stripRed = (color & 0x00ff0000) >> 16;
    int stripGreen = (color & 0x0000ff00) >> 8;
    int stripBlue = (color & 0x000000ff);
    return Color.rgb(stripRed, stripGreen, stripBlue);
  }

  /**
   * Weighted mix where color1 wins overlap; with ratios 1.0 and 0.1 the denominator is 1.0, so the
   * result is 90% of color1 and 10% of color2.
   */
  public int blend(int color1, float ratio1, int color2, float ratio2) {
    int color1Red = (color1 >> 16) & 0xFF;
    int color1Green = (color1 >> 8) & 0xFF;
    int color1Blue = (color1 >> 0) & 0xFF;

    int color2Red = (color2 >> 16) & 0xFF;
    int color2Green = (color2 >> 8) & 0xFF;
    int color2Blue = (color2 >> 0) & 0xFF;

    // Each channel is c1·r1(1−r2) + c2·r2 divided by r1(1−r2) + r2, so the two weights sum to one.
    return Color.argb(0xFF,
        (int) ((color1Red * ratio1 + color2Red * ratio2 - (color1Red * ratio1 * ratio2)) / (ratio1
            - (ratio1 * ratio2) + ratio2)),
        (int) ((color1Green * ratio1 + color2Green * ratio2 - (color1Green * ratio1 * ratio2)) / (
            ratio1 - (ratio1 * ratio2) + ratio2)),
        (int) ((color1Blue * ratio1 + color2Blue * ratio2 - (color1Blue * ratio1 * ratio2)) / (
            ratio1 - (ratio1 * ratio2) + ratio2)));
  }

  /**
   * Same weighted mix as blend, but the result carries the given alpha instead of full opacity.
   */
  public int blendWithAlpha(int color1, float ratio1, int color2, float ratio2, int alpha) {
    int color1Red = (color1 >> 16) & 0xFF;
    int color1Green = (color1 >> 8) & 0xFF;
    int color1Blue = (color1 >> 0) & 0xFF;

    int color2Red = (color2 >> 16) & 0xFF;
    int color2Green = (color2 >> 8) & 0xFF;
    int color2Blue = (color2 >> 0) & 0xFF;

    return Color.argb(alpha, (int) ((color1Red * ratio1 + color2Red * ratio2 - (color1Red * ratio1
        * ratio2)) / (ratio1 - (ratio1 * ratio2) + ratio2)),
        (int) ((color1Green * ratio1 + color2Green * ratio2 - (color1Green * ratio1 * ratio2)) / (
            ratio1 - (ratio1 * ratio2) + ratio2)),
        (int) ((color1Blue * ratio1 + color2Blue * ratio2 - (color1Blue * ratio1 * ratio2)) / (
            ratio1 - (ratio1 * ratio2) + ratio2)));
  }

  public int dpToPx(Context context, int dp) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Adding 0.5 before truncating rounds to the nearest pixel; 2 dp at density 1.75 gives 3.5 +
    // 0.5, so 4.
    return (int) (dp * (metrics.density) + 0.5f);
  }

  @SuppressLint("DrawAllocation")
  @Override protected void onDraw(Canvas canvas) {
    // Size is cached and refreshed when window visibility or the view's size changes.
    if (viewWidth != getWidth() || viewHeight != getHeight()) {
      viewWidth = getWidth();
      viewHeight = getHeight();
    }
    if (fillet) {
      RectF rect = new RectF(0, 0, viewWidth, viewHeight);
      canvas.drawRoundRect(rect, radius, radius, paint);
    } else {
      canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
    }
    // Runs after the shape is drawn so the text is painted on top of it.
    super.onDraw(canvas);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Disabled buttons keep their color, and moves leave the pressed color until up or cancel.
    if (isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          paint.setColor(pressedColor);
          invalidate();
          break;
        case MotionEvent.ACTION_UP:
          paint.setColor(baseColor);
          invalidate();
          break;
        case MotionEvent.ACTION_CANCEL:
          paint.setColor(baseColor);
          invalidate();
          break;
      }
    }
    // Returning the superclass result keeps normal click handling.
    return super.onTouchEvent(event);
  }

  @Override protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Refreshes the cached size that onDraw uses for the shape.
    viewWidth = getWidth();
    viewHeight = getHeight();
  }

  @Override public void setBackgroundColor(int color) {
    // Skips the superclass, so the view background stays untouched; the color goes only to the
    // painted shape, and the pressed color is recomputed.
    baseColor = color;
    pressedColor = blendPressed(color);
    paint.setColor(color);
    invalidate();
  }

  /**
   * Set the button clickable
   */
  public void setClickEnabled(boolean enabled) {
    this.setEnabled(enabled);
    // Disabled uses R.color.x for the shape and R.color.b4 for the text; enabled restores
    // baseColor and R.color.b6.
    if (context != null) {
      if (enabled) {
        paint.setColor(baseColor);
        setTextColor(context.getResources().getColor(R.color.b6));
      } else {
        paint.setColor(context.getResources().getColor(R.color.x));
        setTextColor(context.getResources().getColor(R.color.b4));
      }
      invalidate();
    }
  }
}
