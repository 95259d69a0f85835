package com.quatevia;

/**
 * Dimension IDs use type byte 0x07. The pixel size is resolved at runtime for the device density;
 * the ID is not a size.
 */
public final class R$dimen
{
    public static final int activity_horizontal_margin = 0x7f070003;
    public static final int activity_vertical_margin = 0x7f070004;
    public static final int crop__bar_height = 0x7f070005;
    public static final int framelayout_inactiveincoming_marginBottom = 0x7f070002;
    public static final int progress_margin = 0x7f070008;
    public static final int progress_width = 0x7f070009;
    public static final int spot_size = 0x7f070006;
    public static final int title_margin = 0x7f070007;
    public static final int verical_list_category_padding_top = 0x7f070001;
    public static final int vertical_list_status_ico_padding = 0x7f070000;
}
