/*
 * Runs external commands and manages a local folder for downloads and cached images.
 * getDownloadDir picks that folder on external storage or in the app cache, getImagesDir nests an
 * image folder under it, and getImageFromDiskCache loads a bitmap stored there under a name
 * derived from its URL. The folder and bitmap helpers swallow any exception and return what they
 * had built, null if nothing.
 */
package com.ixvonex.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixvonex.sdk.pluginmgr.AppProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MyFileUtil {
	
	/**
	 * Runs the command and returns its error output, a newline, then its standard output.
	 */
	public static String exec(String[] args) {
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        String result ;
        ByteArrayOutputStream output ;
        Process process = null ;
        InputStream err = null;
        InputStream in = null;

        try {
            int read;
            output = new ByteArrayOutputStream();
            process = processBuilder.start();
            err = process.getErrorStream();
            // Standard error is read to its end, one byte at a time, before standard output is
            // opened, and both go into the same buffer.
            while ((read = err.read()) != -1) {
                output.write(read);
            }
            // Byte 10 is a newline separator written even when both streams are empty, which gives
            // a result of just "\n".
            output.write(10);
            in = process.getInputStream();
            while ((read = in.read()) != -1) {
                output.write(read);
            }
            result = new String(output.toByteArray());
        } catch (IOException e) {
            try {
                if (err != null) {
                    err.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
            }
            if (process == null) {
                return "";
            }
            process.destroy();
            return "";
        } catch (Exception e3) {
            try {
                if (err != null) {
                    err.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e4) {
            }
            if (process == null) {
                return "";
            }
            process.destroy();
            return "";
        } catch (Throwable th) {
            try {
                if (err != null) {
                    err.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e5) {
            }
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
        // On success the streams are closed and the process is destroyed before the decoded text
        // is returned.
        try {
            if (err != null) {
                err.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e6) {
        }
        if (process != null) {
            process.destroy();
        }
        return result;
    }
	
    public static File getDownloadDir(){

		File ret = null ;
    	try{
        	// With external storage mounted, the folder is the storage root plus "/MySystem",
        	// created if missing; otherwise it goes under the app cache directory.
        	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
    	    {
            	File sdcardDir = Environment.getExternalStorageDirectory(); 
	    	    String path = sdcardDir.getPath();
	    	    path += MyStringLoader.DIR_DOWNLOAD();
	
	    	    ret = new File(path);
	    	    if( !ret.exists() )
	    	    {
		    	    ret.mkdirs();
	    	    }
    	    }
        	else
        	{
        		String path = AppProfile.getInstance().getAppContext() .getCacheDir() + MyStringLoader.DIR_DOWNLOAD() ; 
        		File dir = new File(path);
        		if( !dir.isDirectory() )
        		{
        			dir.mkdirs();
                    // chmod 705 gives the owner full rights and others read and execute, and it
                    // runs only when the folder was not already a directory.
                    MyFileUtil.exec( new String[]{"chmod","705",dir.getPath()} );
        		}
        		
        		ret = dir ;
    	    
        	}


        }
        catch( Exception e )
        {
        }
    	
        return ret ;
    }

    public static File getImagesDir(){
    	File ret = null;
    	try {
        	// A null download folder makes getPath throw, and the catch turns that into a null
        	// result.
        	File download = getDownloadDir();
        	String path = download.getPath();
        	path += MyStringLoader.DIR_IMGS();
        	ret = new File(path);
        	if( !ret.exists() ){
    	    	ret.mkdirs();
        	}
        	
		} catch (Exception e) {
		}
    	
    	return ret ;
    }
	
	public static Bitmap getImageFromDiskCache(String imgurl){
		Bitmap ret = null ;
		try {
			String filename = null ;
			if( imgurl != null && (imgurl.length() != 0 ) ) {
				// Lower-casing before hashing makes names that differ only in case share one file:
				// "A.PNG" and "a.png" both map to the MD5 hex of "a.png" plus ".dat".
				imgurl = imgurl.toLowerCase();
				filename = MD5Util.hash(imgurl);
				filename +=  ".dat" ;
			}
			
			if( filename != null ){
				String path = getImagesDir().getPath() + "/" + filename ;
				// decodeFile returns null when the file is absent or is not a decodable image, so
				// a cache miss also gives null.
				ret = BitmapFactory.decodeFile(path);
			}

			
		} catch (Exception e) {
		}
		return ret ;
	}

}
