package com.quatevia;

/**
 * Menu IDs use type byte 0x0a.
 */
public final class R$menu
{
    public static final int guide = 0x7f0a0000;
}
