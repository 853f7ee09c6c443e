/*
 * Reads and writes strings in the private "dataeye" SharedPreferences file. The context comes from
 * SdkSwitches, so setContext must run before the first call.
 */
package com.dataeye.support;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsUtils
{
  private static SharedPreferences prefs()
  {
    return SdkSwitches.getContext().getSharedPreferences("dataeye", Context.MODE_PRIVATE);
  }

  public static void putString(String key, String value)
  {
    // commit writes synchronously before returning.
    prefs().edit().putString(key, value).commit();
  }

  public static String getString(String key, String defValue)
  {
    return prefs().getString(key, defValue);
  }
}
