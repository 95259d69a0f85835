package com.quatevia;

/**
 * Array resource IDs use type byte 0x05. Regenerated with every resource build, so edits here are
 * overwritten.
 */
public final class R$array
{
    public static final int question = 0x7f050000;
}
