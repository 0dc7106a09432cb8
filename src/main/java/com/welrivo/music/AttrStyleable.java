package com.welrivo.music;

/**
 * The attribute arrays that the custom views read by index (res/values/attrs_screens.xml).
 */
public final class AttrStyleable {
    /** 2 = label, 3 = label colour, 4 = icon. */
    public static final int[] MainTabLayoutStyleable = R.styleable.MainTabLayout;
    /** 0 = a colour. */
    public static final int[] CoordinatorTabLayout = R.styleable.CoordinatorTabLayout;

    private AttrStyleable() {
    }
}
