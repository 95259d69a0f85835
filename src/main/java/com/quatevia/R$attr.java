package com.quatevia;

/**
 * Attribute IDs use type byte 0x01. The styleable arrays hold these same values in decimal. For
 * example, 0x7f010011 (scrollPosition) is 2130771985.
 */
public final class R$attr
{
    /**
     * Constants are listed alphabetically, not by ID. The low bytes show the order in which the
     * attributes were declared.
     */
    public static final int DialogSpotColor = 0x7f01000d;
    public static final int DialogSpotCount = 0x7f01000e;
    public static final int DialogTitleAppearance = 0x7f01000b;
    public static final int DialogTitleText = 0x7f01000c;
    public static final int angle = 0x7f010012;
    public static final int border_inside_color = 0x7f010004;
    public static final int border_outside_color = 0x7f010005;
    public static final int border_thickness = 0x7f010003;
    public static final int cropImageStyle = 0x7f010006;
    public static final int distanceFromText = 0x7f010014;
    public static final int endScrollMultiplier = 0x7f010013;
    public static final int errorColor = 0x7f01000f;
    public static final int highlightColor = 0x7f010007;
    public static final int isOpen = 0x7f010001;
    public static final int maxCharacters = 0x7f010010;
    public static final int mm_color = 0x7f010015;
    public static final int mm_pressedDuration = 0x7f010018;
    public static final int mm_rtlEnabled = 0x7f01001a;
    public static final int mm_scale = 0x7f010016;
    public static final int mm_strokeWidth = 0x7f010019;
    public static final int mm_transformDuration = 0x7f010017;
    public static final int scrollPosition = 0x7f010011;
    public static final int shape = 0x7f010002;
    public static final int showCircle = 0x7f010009;
    public static final int showHandles = 0x7f01000a;
    public static final int showThirds = 0x7f010008;
    public static final int themeColor = 0x7f010000;
}
