/*
 * Reads a channel name from one of two places: an entry name inside the installed APK, or the
 * first line of an asset file. Both methods log any failure and return "" instead of throwing.
 */
package com.dataeye.support;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ChannelUtils
{
  // apk 中 META-INF/DC_CHANNEL_<渠道> 条目
  static String getChannelFromApk(Context context)
  {
    ZipFile zipFile = null;
    try {
      // sourceDir is the path of the installed APK, which is opened as a zip archive.
      zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        String name = entries.nextElement().getName();
        if (name.startsWith("META-INF/DC_CHANNEL_")) {
          // The first matching entry in enumeration order wins; an entry named
          // "META-INF/DC_CHANNEL_abc" gives "abc".
          return name.substring("META-INF/DC_CHANNEL_".length());
        }
      }
    } catch (Exception e) {
      DebugLog.logException("read channel from apk", e);
    } finally {
      // This close also runs after the early return above, and any error from close is ignored.
      try {
        if (zipFile != null) {
          zipFile.close();
        }
      } catch (Exception e) {
      }
    }
    return "";
  }

  // assets/DC_CHANNEL 文件的第一行
  static String getChannelFromAssets(Context context)
  {
    try {
      // A missing DC_CHANNEL asset throws here, which lands in the catch and gives "".
      BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("DC_CHANNEL"), "UTF-8"));
      try {
        String line = reader.readLine();
        // An empty file makes readLine return null, which also maps to "".
        return line == null ? "" : line.trim();
      } finally {
        reader.close();
      }
    } catch (Exception e) {
      DebugLog.logException("read channel from assets", e);
    }
    return "";
  }
}
