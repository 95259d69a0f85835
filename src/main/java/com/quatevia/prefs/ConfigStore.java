/*
 * Reads and writes Java properties files under CommonUtil.getBaseDir(). saveProperties reads the
 * current file through loadProperties, lays the new entries over it and rewrites the whole file,
 * so keys missing from the new set survive. getInstance creates one shared instance lazily,
 * without locking.
 */
package com.quatevia.prefs;

import com.quatevia.data.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

public final class ConfigStore {
  private static ConfigStore instance = null;

  public ConfigStore() {
    new HashMap();
  }

  public static ConfigStore getInstance() {
    if (instance == null)
      instance = new ConfigStore();
    return instance;
  }

  // Returns null when the file does not exist under the base directory
  public static Properties loadProperties(String fileName)
  {
    Properties localProperties;
    // The base directory is joined straight to the file name, so it must already end with a
    // separator for the path to land inside that directory.
    String str = CommonUtil.getBaseDir() + fileName;
    File localFile = new File(str);
    if (!localFile.exists())
    {
      localProperties = null;
    }
    else
    {
      localProperties = new Properties();
      try (FileInputStream localFileInputStream = new FileInputStream(localFile))
      {
        localProperties.load(localFileInputStream);
      }
      catch (Exception localException)
      {
        // A read error is only printed, and the caller still gets the Properties object, which may
        // be partly filled or empty.
        localException.printStackTrace();
      }
    }
    return localProperties;
  }

  // Merges the given properties over the stored ones and rewrites the file; false when the write
  // failed
  public final boolean saveProperties(String fileName, Properties properties)
  {
    HashMap localHashMap = new HashMap();
    String str = CommonUtil.getBaseDir() + fileName;
    Properties localProperties1 = loadProperties(fileName);
    if (localProperties1 != null)
    {
      for (Object localObject1 : localProperties1.keySet())
      {
        String key1 = (String) localObject1;
        localHashMap.put(key1, (String) localProperties1.get(key1));
      }
    }
    // Entries from the argument are put after the stored ones, so they win on duplicate keys. For
    // example, stored a=1,b=2 plus new b=3 writes a=1,b=3.
    for (Object localObject2 : properties.keySet())
    {
      String key2 = (String) localObject2;
      // Keys and values of the argument are cast to String outside the try, so a non-string entry
      // throws ClassCastException before the file is opened.
      localHashMap.put(key2, (String) properties.get(key2));
    }
    // The false flag opens the file for overwrite, not append.
    try (FileOutputStream localFileOutputStream = new FileOutputStream(str, false))
    {
      Properties localProperties2 = new Properties();
      localProperties2.putAll(localHashMap);
      // The comment header is empty, and Properties.store also writes a timestamp comment line
      // before the entries.
      localProperties2.store(localFileOutputStream, "");
      return true;
    }
    catch (Exception localException)
    {
      // On a write failure the file may be left truncated.
      localException.printStackTrace();
      return false;
    }
  }
}
