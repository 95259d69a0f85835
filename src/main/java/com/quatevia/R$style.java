package com.quatevia;

/**
 * Style IDs use type byte 0x09. An underscore in a constant name stands for a dot in the style
 * name, so Crop_ActionButton is the style Crop.ActionButton, which inherits from Crop.
 */
public final class R$style
{
    public static final int Crop = 0x7f090000;
    public static final int Crop_ActionButton = 0x7f090002;
    public static final int Crop_ActionButtonText = 0x7f090003;
    public static final int Crop_ActionButtonText_Cancel = 0x7f090005;
    public static final int Crop_ActionButtonText_Done = 0x7f090004;
    public static final int Crop_DoneCancelBar = 0x7f090001;
    public static final int SpotsDialogDefault = 0x7f090006;
}
