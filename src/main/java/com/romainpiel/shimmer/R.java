package com.romainpiel.shimmer;

/**
 * One entry per styleable attribute; ShimmerView_reflectionColor is the index into ShimmerView.
 */
public final class R
{
    public static final class styleable
    {
        public static final int[] ShimmerView;

        public static final int ShimmerView_reflectionColor = 0;

        static
        {
            // Index 0 in this array corresponds to ShimmerView_reflectionColor.
            ShimmerView = new int[]
            {
                2130772164
            };
        }
    }

}
