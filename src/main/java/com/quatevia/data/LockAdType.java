package com.quatevia.data;

/**
 * What a left slide on the lock screen does, which picks the slider's left icon.
 */
public enum LockAdType
{
    /**
     * valueOf needs the exact mixed-case name, for example "LOCK_wall".
     */
    LOCK_image, LOCK_install, LOCK_share, LOCK_unlock, LOCK_wall
}
