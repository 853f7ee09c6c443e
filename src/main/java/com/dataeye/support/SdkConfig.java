/*
 * Holds the SDK's global app ID, channel, version and device info in static fields. init resolves
 * them in order: explicit arguments, then a channel from the APK or assets, then manifest
 * meta-data. It marks the SDK initialized only after queueing InitTask on the shared thread pool
 * handler. Missing values log a warning and leave initialized false.
 */
package com.dataeye.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceInfo;

public class SdkConfig
{

  // SDK 是否已成功初始化
  public static boolean initialized = false;

  public static String appVersion = "";
  public static String appId = "";
  public static String channelId = "";
  /**
   * Stays null until collectDeviceInfo runs, and each call replaces it with a new object.
   */
  public static DeviceInfo deviceInfo = null;

  /**
   * Returns the trimmed meta-data value, or null when the key is absent or any lookup step throws,
   * such as when there is no meta-data bundle.
   */
  private static String readMetaData(Context context, String key)
  {
    String retString = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Object value = appInfo.metaData.get(key);
      if (value != null)
        retString = value.toString().trim();
    }
    catch (Exception e) {
    }
    return retString;
  }

  public static void collectDeviceInfo(Context context)
  {
    deviceInfo = new DeviceInfo();

    // Privacy mode blanks the device ID and MAC address but still collects the other device
    // fields.
    if (SdkSwitches.privacyMode) {
      deviceInfo.deviceId = "";
      deviceInfo.macAddress = "";

    }
    else {
      deviceInfo.deviceId = DeviceUtils.getDeviceId(context);
      deviceInfo.macAddress = DeviceUtils.getMacAddress(context);
    }

    deviceInfo.uid = SessionUtils.getUid();
    deviceInfo.osVersion = DeviceUtils.getOsVersion();
    deviceInfo.model = DeviceUtils.getModel();
    deviceInfo.brand = DeviceUtils.getBrand();
    deviceInfo.resolution = DeviceUtils.getResolution();
    deviceInfo.language = DeviceUtils.getLanguage();
    deviceInfo.networkType = DeviceUtils.getNetworkType(context);
    deviceInfo.carrier = DeviceUtils.getCarrier(context);
    deviceInfo.timeZone = DeviceUtils.getTimeZone();
  }

  public static void init(Context context, String appId, String channelId)
  {
    // The arguments are used only as a pair, so a call with an app ID but an empty channel keeps
    // the earlier values of both.
    if ((!TextUtils.isEmpty(appId)) && (!TextUtils.isEmpty(channelId))) {
      SdkConfig.appId = appId;
      SdkConfig.channelId = channelId;
    }

    if (SdkSwitches.channelSource != 0) {
      String fChannel = "";

      if (SdkSwitches.channelSource == 2)
        fChannel = ChannelUtils.getChannelFromApk(context);
      else if (SdkSwitches.channelSource == 1) {
        fChannel = ChannelUtils.getChannelFromAssets(context);
      }
      if (!TextUtils.isEmpty(fChannel)) {
        SdkConfig.channelId = fChannel;
      }
    }

    if (TextUtils.isEmpty(SdkConfig.appId)) {
      loadAppId(context);
      // This overwrites any channel found at the channelSource step with the manifest value, or
      // with "" if the manifest has none.
      loadChannelId(context);

      if (TextUtils.isEmpty(SdkConfig.appId)) {
        initialized = false;
        DebugLog.logWarn("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
        return;
      }
      // A length other than 32 only logs a warning and does not stop init.
      if (SdkConfig.appId.length() != 32) {
        DebugLog.logWarn("Warning: maybe APPID configuration error , please check it!");
      }
    }

    if (TextUtils.isEmpty(SdkConfig.channelId)) {
      loadChannelId(context);

      if (TextUtils.isEmpty(SdkConfig.channelId)) {
        initialized = false;
        DebugLog.logWarn("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
        return;
      }
    }

    // The flag is set after posting, so it only says InitTask was queued, not that it has run.
    ThreadPool.getHandler().post(new InitTask(context));
    initialized = true;

  }

  public static void setVersion(String version) {
    try {
      DebugLog.logSelf("Invoke DCProject.setVersionFromUser setVersion = " + version);

      if (!TextUtils.isEmpty(version)) {
        PrefsUtils.putString("DC_APPVERSION", version);
      }
      // appVersion comes from DeviceUtils.getAppVersion rather than straight from the argument,
      // and it is refreshed even when the argument is empty.
      SdkConfig.appVersion = DeviceUtils.getAppVersion(SdkSwitches.getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void loadChannelId(Context context)
  {
    String channel = readMetaData(context, "DC_CHANNEL");
    // Turns a null result from readMetaData into "", so channelId is never left null here.
    if (TextUtils.isEmpty(channel))
      SdkConfig.channelId = "";
    else
      SdkConfig.channelId = channel;
  }

  public static void loadAppId(Context context)
  {
    SdkConfig.appId = readMetaData(context, "DC_APPID");
  }
}
