/*
 * Holds one shared ActivityStack in a public static field.
 */
package com.quatevia.manager;

/**
 * Activity Registry
 */
public final class ActivityRegistry {

    public static ActivityStack stack = new ActivityStack();
}
