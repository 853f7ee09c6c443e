/*
 * Static SDK switches plus the shared application context that other support classes read.
 */
package com.dataeye.support;

import android.content.Context;

public class SdkSwitches
{
  // 不采集设备标识
  public static boolean privacyMode = false;

  // 渠道来源: 0 不覆盖, 1 assets, 2 apk
  public static int channelSource = 0;

  private static Context context;

  public static void setContext(Context context)
  {
    // Only the application context is kept, so this static field holds no activity; a null
    // argument throws here.
    SdkSwitches.context = context.getApplicationContext();
  }

  public static Context getContext()
  {
    return context;
  }
}
