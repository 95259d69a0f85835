/*
 * Stand-in for a listener type of the Ralvarex offer-wall SDK (net.ralvarex.wall.sdk, names kept as
 * the SDK ships them): a listener with no events.
 */
package net.ralvarex.wall.sdk;

public interface a_2
{
}
