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
public class Shimmer {

    /**
     * Null between sweeps: it is set when a sweep starts and cleared again in onAnimationEnd.
     */
    private ObjectAnimator animator;
    /**
     * Repeat count defaults to INFINITE, so the sweep only ends when cancelled, never on its own.
     */
    private int repeatCount = ValueAnimator.INFINITE;
    private long duration = 1000;
    /**
     * The delay in milliseconds before the sweep starts, handed to the animator.
     */
    private long startDelay = 0;
    /**
     * 0 sweeps left to right and 1 reverses it; any other value acts as 0.
     */
    private int direction = 0;
    private Animator.AnimatorListener animatorListener;


    /**
     * Sets the duration of one sweep in milliseconds; the default is 1000.
     */
    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Starts the sweep at most once; a call while an animation is running does nothing. If the
     * view is not ready yet, the start waits for its setup callback, so getWidth() is read after
     * layout.
     */
    public <V extends View & ShimmerViewBase> void start(final V view) {
        // A start that is still waiting for setup has no animator yet, so it does not count as
        // animating here.
        if (isAnimating())
            return;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                float fromX = 0;
                // When the width is 0, the sweep runs from 0 to 0 and shows no movement.
                float toX = view.getWidth();
                // With direction 1 the sweep runs right to left, from the full width back to 0.
                if (direction == 1) {
                    fromX = view.getWidth();
                    toX = 0;
                }
                // Animates the "gradientX" property by name, so the view needs a matching setter.
                animator = ObjectAnimator.ofFloat(view, "gradientX", fromX, toX);
                // The settings are read here, so changing them while a sweep runs has no effect
                // until the next start.
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.setStartDelay(startDelay);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the shimmer flag and redraws so the last gradient frame does not
                        // remain on screen. Clearing animator lets isAnimating() report idle.
                        view.setShimmering(false);
                        // postInvalidateOnAnimation exists from Jelly Bean on; older versions use
                        // postInvalidate.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
                            view.postInvalidate();
                        else
                            view.postInvalidateOnAnimation();
                        animator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // An extra listener, if set, is attached after the internal one.
                if (animatorListener != null)
                    animator.addListener(animatorListener);
                // ObjectAnimator has to be started on a thread with a Looper, which here is the
                // thread running this runnable.
                animator.start();
            }
        };

        if (view.isSetUp())
        {
            runnable.run();
        }
        else
        {
            // ShimmerTextView holds one callback, so a second start before layout replaces the
            // first and the sweep still starts once.
            view.setAnimationSetupCallback(new ShimmerViewHelper.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(View target) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Cancels a running sweep; the end listener then clears the shimmer flag.
     */
    public void cancel() {
        // Does nothing when no sweep has started or the last one has already ended.
        if (animator != null)
            animator.cancel();
    }

    /**
     * True only while an animator exists and is running.
     */
    public boolean isAnimating() {
        // A cancelled sweep ends and clears the animator, so start() works again afterwards.
        return animator != null && animator.isRunning();
    }
}
