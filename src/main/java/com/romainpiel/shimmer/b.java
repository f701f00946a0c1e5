package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

/**
 * Sweeps a view's "gradientX" across its width with an ObjectAnimator. Setters return this so
 * calls can be chained.
 */
public class b {

    private ObjectAnimator f;
    /**
     * Repeat count defaults to INFINITE, so the sweep only ends when cancelled, never on its own.
     */
    private int a = ValueAnimator.INFINITE;
    private long b_3 = 1000;
    private long c = 0;
    private int d = 0;
    private Animator.AnimatorListener e;


    /**
     * Sets the duration of one sweep in milliseconds; the default is 1000.
     */
    public b a(long b_3) {
        this.b_3 = b_3;
        return this;
    }

    /**
     * Starts the sweep at most once; a call while an animation is running does nothing. If the
     * view is not ready yet, the start waits for its setup callback, so getWidth() is read after
     * layout.
     */
    public <V extends View & c> void a(final V view) {
        if (a())
            return;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                float fromX = 0;
                float toX = view.getWidth();
                // With direction 1 the sweep runs right to left, from the full width back to 0.
                if (d == 1) {
                    fromX = view.getWidth();
                    toX = 0;
                }
                // Animates the "gradientX" property by name, so the view needs a matching setter.
                f = ObjectAnimator.ofFloat(view, "gradientX", fromX, toX);
                f.setRepeatCount(a);
                f.setDuration(b_3);
                f.setStartDelay(c);
                f.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the shimmer flag and redraws so the last gradient frame does not
                        // remain on screen. Clearing f lets a() report idle.
                        view.setShimmering(false);
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
                            view.postInvalidate();
                        else
                            view.postInvalidateOnAnimation();
                        f = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // An extra listener, if set, is attached after the internal one.
                if (e != null)
                    f.addListener(e);
                f.start();
            }
        };

        if (view.a())
        {
            runnable.run();
        }
        else
        {
            view.setAnimationSetupCallback(new d.a() {
                @Override
                public void a(View v) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Cancels a running sweep; the end listener then clears the shimmer flag.
     */
    public void cancel() {
        if (f != null)
            f.cancel();
    }

    /**
     * True only while an animator exists and is running.
     */
    public boolean a() {
        return f != null && f.isRunning();
    }
}
