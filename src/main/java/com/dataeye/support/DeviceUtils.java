/*
 * Collects device, locale, network and app-version facts as strings. Each lookup that can be
 * absent or can fail falls back to a fixed value ("", "offline" or "unknown"), so callers never
 * get null from the methods that check for it. getAppVersion reads SharedPreferences through
 * PrefsUtils, so SdkSwitches must already hold a context.
 */
package com.dataeye.support;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Locale;
import java.util.TimeZone;

class DeviceUtils
{
  // ANDROID_ID: needs no permission
  static String getDeviceId(Context context)
  {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Settings.Secure may return null here, which is mapped to "".
    return id == null ? "" : id;
  }

  static String getMacAddress(Context context)
  {
    try {
      NetworkInterface wlan = NetworkInterface.getByName("wlan0");
      // There is no MAC address when the wlan0 interface does not exist or reports no address.
      byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
      if (mac == null) {
        return "";
      }
      StringBuilder sb = new StringBuilder();
      for (byte b : mac) {
        if (sb.length() > 0) {
          sb.append(':');
        }
        // With %02x a negative byte is printed as its unsigned value, so bytes 0x0A and 0xFF give
        // "0a:ff".
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }

  static String getOsVersion()
  {
    return Build.VERSION.RELEASE;
  }

  static String getModel()
  {
    return Build.MODEL;
  }

  static String getBrand()
  {
    return Build.BRAND;
  }

  static String getResolution()
  {
    // This uses the system display metrics, not any activity's, so the value does not depend on
    // the context passed to other methods. A 1080 by 1920 screen gives "1080*1920".
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    return dm.widthPixels + "*" + dm.heightPixels;
  }

  static String getLanguage()
  {
    return Locale.getDefault().getLanguage();
  }

  static String getNetworkType(Context context)
  {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      // No active network and a network that is not connected both report "offline"; otherwise the
      // result is the platform type name, such as "WIFI".
      if (info == null || !info.isConnected()) {
        return "offline";
      }
      return info.getTypeName();
    } catch (Exception e) {
      return "unknown";
    }
  }

  static String getCarrier(Context context)
  {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // A missing TelephonyManager and a null operator name both give "".
    String name = tm == null ? null : tm.getNetworkOperatorName();
    return name == null ? "" : name;
  }

  static String getTimeZone()
  {
    return TimeZone.getDefault().getID();
  }

  // 用户设置的版本优先, 否则取 versionName
  static String getAppVersion(Context context)
  {
    String version = PrefsUtils.getString("DC_APPVERSION", null);
    // A non-empty value stored under DC_APPVERSION overrides the package versionName.
    if (!TextUtils.isEmpty(version)) {
      return version;
    }
    try {
      String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      return name == null ? "" : name;
    } catch (Exception e) {
      return "";
    }
  }
}
