package com.welsalor.batterylock;

/**
 * One entry per styleable attribute, in ascending id order; ButtonFillet's index 0 is
 * R.attr.fillet and index 1 is R.attr.baseColor.
 */
public final class AttrIds
{
    public static final class StyleableIds
    {
        public static final int[] ButtonFillet;

        static
        {
            ButtonFillet = new int[]
            {
                R.attr.fillet,
                R.attr.baseColor
            };
        }
    }

}
