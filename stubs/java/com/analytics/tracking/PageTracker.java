/*
 * Stand-in for the page-analytics SDK under its second package name (com.analytics.tracking): the
 * same tracker as com.stats.agent.PageTracker.
 */
package com.analytics.tracking;

public class PageTracker extends com.stats.agent.PageTracker
{
}
