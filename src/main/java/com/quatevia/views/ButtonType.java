/*
 * Picks which button row layout MultiDialog inflates into its button area.
 */
package com.quatevia.views;

public enum ButtonType {
    Button_ONE,
    Button_Two,
    Button_Cancle,
}
