package com.quatevia;

/**
 * Generated resource ID table. Every value follows 0xPPTTEEEE: package 0x7f for this app, a type
 * byte (0x04 here for anim) and an entry index. Values change whenever resources are added or
 * removed, so never persist them or compare them across builds.
 */
public final class R$anim
{
    public static final int anim_down = 0x7f040000;
}
