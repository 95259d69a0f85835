/*
 * Fixed settings: debug off, a one-day expiry of 86,400,000 ms, a rescan delay of 10,800 s,
 * 180,000 ms connect and read timeouts, and a 60,000 ms socket timeout.
 */
package com.ixvonex.sdk.utils;

public class AppPolicy 
{
	
	public static boolean debugMode(){
		return false ;
	}

	public static long policyExpiredTimes(){
		return 3600 * 24 * 1000 ;
	}

	public static long nextScanPlugInDelaySeconds(){
		return 3600 * 3 ;
	}
	
	public static int connectTimeout()
	{
		return 3 * 60 * 1000 ;
	}

	public static int readTimeout()
	{
		return 3 * 60 * 1000 ;
	}

	public static int socketTimeout()
	{
		return 1 * 60 * 1000 ;
	}


}
