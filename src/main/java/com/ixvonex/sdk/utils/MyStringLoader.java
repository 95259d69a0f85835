/*
 * Supplies fixed strings: the core download address, folder suffixes, the SDK version, output file
 * suffixes, and the preferences file name and keys used by MyPlugInProfile.
 */
package com.ixvonex.sdk.utils;

public class MyStringLoader 
{
	private static String platformName = "android" ;

	public static String getUrlDownloadCore()
	{
		String ret = "https://ads.wallvendor.example/androidsdk/mpad_wall_plugin_dex_1_2_2.zip" ;
		return ret ;
	}
	
	public static String DIR_DOWNLOAD(){
		return "/MySystem" ;
	}

	public static String DIR_IMGS(){
		return "/Images";
	}

	public static String cacheDir()
	{
		return "/plugin";
	}

	public static String getSdkDefaultVersion(){
		return "android_wall_v1.2.2" ;
	}
	
	public static String getProfileName(){
		String ret = "";
		
		// The name is "android" plus the String.hashCode of the download address plus "1", for
		// example "android-123451" for a hash of -12345. Changing the address renames the file, so
		// settings stored earlier are no longer read.
		ret = platformName + getUrlDownloadCore().hashCode() + "1" ;
		
		return ret ;
	}

	public static String getProfileFieldProdIdName()
	{
		return "2" ;
	}

	public static String getProfileFieldSecretName()
	{
		return "3" ;
	}

	public static String getProfileFieldAdActivityName()
	{
		return "4" ;
	}

	public static String getProfileFieldPluginStartTimeName()
	{
		return "5" ;
	}
	
	public static String getOutputDexSuffixName()
	{
		return ".dex" ;
	}
	
	public static String getOutputJarSuffixName()
	{
		return ".jar";
	}


}
