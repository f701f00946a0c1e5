/*
 * A TextView that paints a moving highlight across its text while shimmering. On each size change
 * it builds a three-stop gradient: text colour, then reflection colour, then text colour. onDraw
 * shifts that gradient by twice gradientX before drawing. The first size change marks the view set
 * up and fires the setup callback, after which a driver may animate gradientX; each setGradientX
 * call invalidates the view so the next frame redraws.
 */
package com.romainpiel.shimmer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is swept by a band of its reflection colour while it shimmers; Shimmer moves
 * the band through the "gradientX" property.
 */
public class ShimmerTextView extends TextView implements ShimmerViewBase {

    private final int reflectionColor;
    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;
    private boolean shimmering;
    private boolean setUp;
    private ShimmerViewHelper.AnimationSetupCallback setupCallback;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShimmerView);
        // Defaults to white when the attribute is absent; the TypedArray is recycled once it has
        // been read.
        reflectionColor = ta.getColor(R.styleable.ShimmerView_reflectionColor, Color.WHITE);
        ta.recycle();
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    @Override
    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }

    @Override
    public boolean isSetUp() {
        return setUp;
    }

    @Override
    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        this.setupCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient captures the text colour at this moment, so a later text colour change
        // shows in the sweep only after the next size change.
        int textColor = getCurrentTextColor();
        // The band is one view wide and starts just left of the view; gradientX moves it across.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{textColor, reflectionColor, textColor},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        // setUp never resets, so the callback fires once even if the view is resized later; a
        // callback set after this point is never called.
        if (!setUp) {
            setUp = true;
            if (setupCallback != null) {
                setupCallback.onSetupAnimation(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering && gradient != null) {
            // Example: at width 200 the band spans -200..0, and gradientX 100 shifts it by 200 to
            // 0..200, so gradientX moving from 0 to the view width sweeps the band across twice.
            gradientMatrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(gradient);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
