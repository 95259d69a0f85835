package com.quatevia;

/**
 * Color resource IDs use type byte 0x06. Pass them to a resource lookup to get the colour; the int
 * itself is not an ARGB value.
 */
public final class R$color
{
    public static final int back_blue = 0x7f060013;
    public static final int base_bg = 0x7f060009;
    public static final int black = 0x7f060001;
    public static final int crop__button_bar = 0x7f06000e;
    public static final int crop__button_text = 0x7f06000f;
    public static final int crop__selector_focused = 0x7f060011;
    public static final int crop__selector_pressed = 0x7f060010;
    public static final int gold = 0x7f060004;
    public static final int gray = 0x7f060007;
    public static final int green = 0x7f060000;
    public static final int lightgray = 0x7f060008;
    public static final int material_divider = 0x7f060018;
    public static final int material_divider_inverse = 0x7f060019;
    public static final int material_light_blue = 0x7f06001a;
    public static final int material_light_blue_500 = 0x7f06001b;
    public static final int material_light_blue_700 = 0x7f06001c;
    public static final int material_light_red = 0x7f06001d;
    public static final int material_light_red_500 = 0x7f06001e;
    public static final int material_purple = 0x7f06001f;
    public static final int material_purple_500 = 0x7f060020;
    public static final int material_purple_700 = 0x7f060021;
    public static final int material_red = 0x7f060022;
    public static final int material_red_500 = 0x7f060023;
    public static final int material_text = 0x7f060014;
    public static final int material_text_disabled = 0x7f060016;
    public static final int material_text_hint = 0x7f060017;
    public static final int material_text_secondary = 0x7f060015;
    public static final int red = 0x7f060006;
    public static final int select = 0x7f060005;
    public static final int spots_dialog_color = 0x7f060012;
    public static final int textcolor_blue = 0x7f06000d;
    public static final int textcolor_gray = 0x7f06000a;
    public static final int textcolor_green = 0x7f06000c;
    public static final int textcolor_red = 0x7f06000b;
    public static final int transparent = 0x7f060003;
    public static final int white = 0x7f060002;
}
