/*
 * A layout that animates a filled wave. One sine period, sampled once per pixel column, is copied
 * into two rotated versions that scroll at different speeds, and each column is drawn as lines
 * from the wave down to the bottom edge. onSizeChanged builds the tables that onDraw reads, so it
 * must run first. Each onDraw advances the offsets and schedules the next frame 20 ms later, while
 * setProgress raises the wave by a fraction of the height.
 */
package com.welsalor.batterylock.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welsalor.batterylock.util.BatteryUtils;

public class SinView extends RelativeLayout {
  private Paint paint;
  private int speedA, speedB;//速度
  private int offsetA, offsetB;//左右移动的偏移量
  private float[] baseWave;
  private float[] waveA;
  private float[] waveB;

  private int width, height;
  private float progress;

  private int lineColor = 2147256613;
  private PaintFlagsDrawFilter drawFilter;
  private float angleStep;

  public SinView(Context context) {
    super(context);
    setUpView(context);
  }

  public SinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setUpView(context);
  }

  public SinView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setUpView(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SinView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    setUpView(context);
  }

  /**
   * Rotates the table left by each offset; length 5 and offset 2 gives b2 b3 b4 b0 b1, and an
   * offset equal to the length copies it unchanged.
   */
  private void shiftWaves() {
    int part = baseWave.length - offsetA;
    System.arraycopy(baseWave, offsetA, waveA, 0, part);
    System.arraycopy(baseWave, 0, waveA, part, offsetA);

    int partB = baseWave.length - offsetB;
    System.arraycopy(baseWave, offsetB, waveB, 0, partB);
    System.arraycopy(baseWave, 0, waveB, partB, offsetB);
  }

  private void setUpView(Context context) {
    speedA = (int) BatteryUtils.dpToPx(7, context);
    speedB = (int) BatteryUtils.dpToPx(4, context);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(lineColor);
    paint.setStyle(Paint.Style.FILL);

    drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  }

  public void applyGreenTheme() {
    paint.setColor(Color.parseColor("#57b16e"));
    setBackgroundColor(Color.parseColor("#57b16e"));
    // Both waves then scroll at the same rate.
    speedA = speedB;
    this.postInvalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.setDrawFilter(drawFilter);
    shiftWaves();
    for (int x = 0; x < width; x++) {
      // With height 400, progress 0.5 and wave 10, the line runs from y 190 down to 400.
      canvas.drawLine(x, height - waveA[x] - (height * progress), x, height, paint);
      canvas.drawLine(x, height - waveB[x] - (height * progress), x, height, paint);
    }

    //进行偏移
    this.offsetA += speedA;
    this.offsetB += speedB;

    // Resets to zero rather than carrying the overshoot past the width.
    if (offsetA >= width) {
      offsetA = 0;
    }

    if (offsetB > width) {
      offsetB = 0;
    }
    this.postInvalidateDelayed(20);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.height = h;
    this.width = w;
    baseWave = new float[width];
    waveA = new float[width];
    waveB = new float[width];
    // One full sine period spans the width, and the amplitude of 20 keeps the wave within ±20
    // pixels.
    angleStep = (float) (2f * Math.PI / width);

    for (int i = 0; i < width; ++i) {
      this.baseWave[i] = (float) (0.0D + 20.0D * Math.sin(angleStep * i));//sin曲线
    }
  }

  public void setColor_sin_line(int color) {
    this.lineColor = color;
    paint.setColor(lineColor);
    this.setBackgroundColor(color);
    this.postInvalidate();
  }

  public void setProgress(float progress) {
    // postInvalidate lets this be called off the UI thread.
    this.progress = progress;
    this.postInvalidate();
  }
}
