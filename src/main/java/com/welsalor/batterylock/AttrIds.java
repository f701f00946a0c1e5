package com.welsalor.batterylock;

/**
 * One entry per styleable attribute; ButtonFillet's index 0 is R.attr.fillet.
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
                R.attr.fillet
            };
        }
    }

}
