/*
 * Tracks session timing and a persistent per-install user id, all held in static state.
 */
package com.dataeye.support;

import android.text.TextUtils;

import java.util.UUID;

public class SessionUtils
{
  private static long resumeTime = 0;

  // 本机的 DataEye 用户 id, 首次使用时生成并保存
  public static String getUid()
  {
    String uid = PrefsUtils.getString("DC_UID", null);
    if (TextUtils.isEmpty(uid)) {
      // A UUID is generated once and then reused from preferences on every later call.
      uid = UUID.randomUUID().toString();
      PrefsUtils.putString("DC_UID", uid);
    }
    return uid;
  }

  public static void onResume()
  {
    resumeTime = System.currentTimeMillis();
  }

  // 返回本次会话时长(毫秒)
  public static long onPause()
  {
    if (resumeTime == 0) {
      return 0;
    }
    // Resume at 1000 and pause at 4500 gives 3500. Resetting to 0 makes a second onPause without a
    // resume return 0.
    long duration = System.currentTimeMillis() - resumeTime;
    resumeTime = 0;
    return duration;
  }
}
