/*
 * Forwards custom events to the debug log, but only once SdkConfig reports it is initialized.
 */
package com.dataeye;

import com.dataeye.support.DebugLog;
import com.dataeye.support.SdkConfig;

import java.util.Map;

public class DCEvent
{
  public static void onEvent(String eventId, Map<String, String> params)
  {
    // Before initialization the event is dropped without any log line.
    if (!SdkConfig.initialized) {
      return;
    }
    DebugLog.logInfo("DCEvent", eventId + " " + params);
  }
}
