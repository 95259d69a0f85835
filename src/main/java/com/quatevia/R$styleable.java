package com.quatevia;

/**
 * Each int[] lists the attribute IDs in ascending order, and each name_attr constant is an index
 * into that array. The indices are what obtainStyledAttributes results are read with, so the array
 * and its indices must come from the same build.
 */
public final class R$styleable
{
    /**
     * 2130771985..2130771988 are 0x7f010011..0x7f010014, so index 0 is scrollPosition and index 1
     * is angle.
     */
    public static final int[] CreditsRollView = { 2130771985, 2130771986, 2130771987, 2130771988 };
    public static final int CreditsRollView_angle = 1;
    public static final int CreditsRollView_distanceFromText = 3;
    public static final int CreditsRollView_endScrollMultiplier = 2;
    public static final int CreditsRollView_scrollPosition = 0;
    /**
     * These are 0x7f010007..0x7f01000a: highlightColor, showThirds, showCircle and showHandles, at
     * indices 0..3.
     */
    public static final int[] CropImageView = { 2130771975, 2130771976, 2130771977, 2130771978 };
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showCircle = 2;
    public static final int CropImageView_showHandles = 3;
    public static final int CropImageView_showThirds = 1;
    /**
     * These are 0x7f01000b..0x7f01000e. Index 0 is DialogTitleAppearance and index 3 is
     * DialogSpotCount.
     */
    public static final int[] Dialog = { 2130771979, 2130771980, 2130771981, 2130771982 };
    public static final int Dialog_DialogSpotColor = 2;
    public static final int Dialog_DialogSpotCount = 3;
    public static final int Dialog_DialogTitleAppearance = 0;
    public static final int Dialog_DialogTitleText = 1;
    /**
     * These are 0x7f010015..0x7f01001a: mm_color at index 0 through mm_rtlEnabled at index 5.
     */
    public static final int[] MaterialMenuView = { 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
    public static final int MaterialMenuView_mm_color = 0;
    public static final int MaterialMenuView_mm_pressedDuration = 3;
    public static final int MaterialMenuView_mm_rtlEnabled = 5;
    public static final int MaterialMenuView_mm_scale = 1;
    public static final int MaterialMenuView_mm_strokeWidth = 4;
    public static final int MaterialMenuView_mm_transformDuration = 2;
    /**
     * These are 0x7f010003..0x7f010005. Index 0 is border_thickness, which matches the constant
     * below.
     */
    public static final int[] roundedImageViewAttrs = { 2130771971, 2130771972, 2130771973 };
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
    /**
     * These are 0x7f010000..0x7f010002: themeColor at 0, isOpen at 1 and shape at 2.
     */
    public static final int[] slideSwitchAttrs = { 2130771968, 2130771969, 2130771970 };
    public static final int slideswitch_isOpen = 1;
    public static final int slideswitch_shape = 2;
    public static final int slideswitch_themeColor = 0;
}
