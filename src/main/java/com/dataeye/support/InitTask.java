/*
 * Background initialization step. It refreshes the log switch, then fills SdkConfig's app version
 * and device info from the context, then logs the result.
 */
package com.dataeye.support;

import android.content.Context;

class InitTask implements Runnable
{
  private final Context context;

  InitTask(Context context)
  {
    this.context = context;
  }

  @Override
  public void run()
  {
    // This runs first, so the log line at the end follows the refreshed switch.
    DebugLog.refreshLogSwitch();
    SdkConfig.appVersion = DeviceUtils.getAppVersion(context);
    SdkConfig.collectDeviceInfo(context);
    DebugLog.logMessage("DataEye init " + SdkConfig.appId + ", " + SdkConfig.channelId + ", " + SdkConfig.appVersion);
  }
}
