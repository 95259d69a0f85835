/*
 * Stores four plugin settings in one private SharedPreferences file named by
 * MyStringLoader.getProfileName. The product id, the secret and the ad activity class name are
 * kept as strings, and the plugin start time as epoch milliseconds. Each call opens the
 * preferences anew, and setters write with commit, which saves synchronously and whose boolean
 * result is dropped. Getters return "" or epoch zero for values never set.
 */
package com.ixvonex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class MyPlugInProfile 
{
	
	
	public static void setAppProdId( Context context , String prodid )
	{
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferance.edit(); 
    	// Keys are the short strings "2" to "5" from MyStringLoader, one per setting, so a new key
    	// must not reuse any of them in this file.
    	String key = MyStringLoader.getProfileFieldProdIdName() ;

    	editor.putString(key, prodid);
        editor.commit(); 
	}
	
	public static String getAppProdId( Context context )
	{
		String ret = "" ;
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		
    	String key = MyStringLoader.getProfileFieldProdIdName() ;
    	String defaultValue = "";

    	ret = preferance.getString(key, defaultValue);
        
		return ret ;
	}
	
	public static void setAppSecret( Context context , String secret )
	{
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferance.edit(); 
    	
    	String key = MyStringLoader.getProfileFieldSecretName() ;
     	editor.putString(key, secret);
        editor.commit(); 
	}
	
	public static String getAppSecret( Context context )
	{
		String ret = "" ;
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		
    	String key = MyStringLoader.getProfileFieldSecretName() ;
    	String defaultValue = "";

    	ret = preferance.getString(key, defaultValue);
        
		return ret ;
	}
	
	public static void setAdActivityClassName( Context context , String clazzName )
	{
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferance.edit(); 
    	
    	String key = MyStringLoader.getProfileFieldAdActivityName() ;
    	
    	editor.putString(key, clazzName);
        editor.commit(); 
	}
	
	public static String getAdActivityClassName( Context context )
	{
		String ret = "" ;
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		
    	String key = MyStringLoader.getProfileFieldAdActivityName() ;
    	String defaultValue = "";

    	ret = preferance.getString(key, defaultValue);
        
		return ret ;
	}
	
	public static Date getPluginStartTime( Context context )
	{
		
		long ret = 0 ;
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		
    	String key = MyStringLoader.getProfileFieldPluginStartTimeName() ;
    	long defaultValue = 0 ;

    	// getLong throws ClassCastException if this key holds a value that is not a long.
    	ret = preferance.getLong(key, defaultValue);
        
		// With nothing stored, the result is new Date(0), so getTime() == 0 means the start time
		// was never set.
		return new Date(ret) ;
	}
	
	public static void setPluginStartTime( Context context , Date d )
	{
		SharedPreferences preferance = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferance.edit(); 
    	
    	String key = MyStringLoader.getProfileFieldPluginStartTimeName() ;
    	// d must be non-null; only its millisecond value is stored, so a later get returns an
    	// equal but new Date.
    	long value = d.getTime() ;
    	
    	editor.putLong(key, value);
        editor.commit(); 
	}


}
