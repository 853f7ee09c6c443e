/*
 * Entry points for the DataEye agent. initConfig must run first: it stores the application context
 * in SdkSwitches, then hands the app and channel ids to SdkConfig. After that, onResume and
 * onPause bracket each session through SessionUtils.
 */
package com.dataeye;

import android.content.Context;

import com.dataeye.support.DebugLog;
import com.dataeye.support.SdkConfig;
import com.dataeye.support.SdkSwitches;
import com.dataeye.support.SessionUtils;

public class DCAgent
{
  public static void initConfig(Context context, String appId, String channelId)
  {
    // This runs before SdkConfig.init, so code that reads SdkSwitches.getContext(), such as
    // PrefsUtils, finds a context.
    SdkSwitches.setContext(context);
    SdkConfig.init(context, appId, channelId);
  }

  public static void onResume(Context context)
  {
    SessionUtils.onResume();
    DebugLog.logMessage("onResume " + context.getClass().getName());
  }

  public static void onPause(Context context)
  {
    // This is 0 when no onResume came before it.
    long duration = SessionUtils.onPause();
    DebugLog.logMessage("onPause " + context.getClass().getName() + ", session " + duration + " ms");
  }
}
