/*
 * Writes SDK diagnostics to logcat and, when a marker file exists in external storage, appends
 * them to that same file. Three static flags gate the output. refreshLogSwitch sets the file flag
 * and can turn on the other two. reportDebugEvent sends failure details as an analytics event
 * through DCEvent instead of logging them. Every file write resolves the storage directory again
 * and opens, appends to and closes the file once.
 */
package com.dataeye.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.DCEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DebugLog
{
  /**
   * Set only by refreshLogSwitch, so file output stays off until that method has found the marker
   * file.
   */
  private static boolean fileLogEnabled = false;
  public static boolean infoEnabled = false;
  public static boolean errorEnabled = false;

  public static boolean debugEventEnabled = true;

  /**
   * The first element is always appended, and a null one prints as "null", while later nulls are
   * skipped; for example {"a", null, "b"} gives "a,b".
   */
  private static String join(String separator, Object[] values)
  {
    if ((values == null) || (values.length == 0)) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    sb.append(values[0]);
    for (int i=1; i<values.length; i++) {
      if (values[i] != null) {
        sb.append(separator);
        sb.append(values[i].toString());
      }
    }
    return sb.toString();
  }

  // 外部存储根目录下存在标记文件时开启文件日志
  public static void refreshLogSwitch() {
    if (TextUtils.isEmpty(getLogDir())) {
      fileLogEnabled = false;
    }
    else if (new File(getLogDir() + File.separator + "AbcDEfghijklmnopqrsTuvwxYz" + ".tag").exists()) {
      fileLogEnabled = true;
      // These flags only ever turn on here, so logcat output stays enabled even after a later
      // refresh turns file logging off.
      infoEnabled = (infoEnabled) || (fileLogEnabled);
      errorEnabled = (errorEnabled) || (fileLogEnabled);
    } else {
      fileLogEnabled = false;
    }
  }

  public static void logSelf(String msg) {
    if (fileLogEnabled) {
      Log.e("DESelf_Tag", msg + " " + "");
    }
    if (fileLogEnabled)
      writeToFile("DESelf_Tag", msg + " " + "");
  }

  public static void logInfo(String TAG, String msg) {
    if (infoEnabled) {
      Log.i(TAG, msg);
    }
    if (fileLogEnabled)
      writeToFile(TAG, msg);
  }

  /**
   * Sends nothing when debugEventEnabled is false; the variable args are flattened with join, so
   * null entries after the first are dropped.
   */
  public static void reportDebugEvent(String clz, String method, String failReason, Object... args) {
    if (!debugEventEnabled) {
      return;
    }
    Map event = new HashMap();
    event.put("clz", clz);
    event.put("method", method);
    event.put("failReason", failReason);
    event.put("args", join(",", args));
    DCEvent.onEvent("_DESelf_Debug", event);
  }

  public static void logError(String TAG, String msg, Throwable t) {
    if (errorEnabled) {
      Log.e("DCLOG", msg, t);
    }
    if (fileLogEnabled) {
      writeLogFile(TAG, msg, t);
    }
  }

  public static void logSelfException(String msg, Throwable e) {
    if (fileLogEnabled) {
      Log.e("DESelf_Tag", msg + "\n" + join(", ", null), e);
    }
    if (fileLogEnabled)
      writeLogFile("DESelf_Tag", msg + "\n" + join(", ", null), e);
  }

  /**
   * Returns "" when external storage is not mounted, and callers read that empty string as "no
   * file logging".
   */
  private static String getLogDir()
  {
    File logDir = null;
    if (Environment.getExternalStorageState().equals("mounted")) {
      logDir = Environment.getExternalStorageDirectory();
    }
    return logDir != null ? logDir.toString() : "";
  }

  public static void logMessage(String msg) {
    logInfo("DCLOG", msg);
  }

  private static void writeToFile(String TAG, String msg) {
    writeLogFile(TAG, msg, null);
  }

  private static void writeLogFile(String TAG, String msg, Throwable t)
  {
    String logDir = getLogDir();

    if (TextUtils.isEmpty(logDir)) {
      return;
    }

    // Millisecond timestamps keep entries written close together in order, for example
    // 2020-01-02-03-04:05:006.
    SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd-HH-mm:ss:SSS", Locale.CHINA);
    String now = dateFormator.format(new Date());

    StringBuffer logBuffer = new StringBuffer();
    logBuffer.append(now).append("    ").append(TAG).append("    ").append(msg).append("\n");

    if (t != null) {
      StringWriter stackTrace = new StringWriter();
      t.printStackTrace(new PrintWriter(stackTrace));
      logBuffer.append("StackTrace:").append(stackTrace.getBuffer()).append("\n");
    }

    FileWriter out = null;
    try {
      // Opens in append mode on the marker file itself, so log lines build up in the file that
      // switches logging on.
      out = new FileWriter(logDir + File.separator + "AbcDEfghijklmnopqrsTuvwxYz" + ".tag", true);
      out.write(logBuffer.toString());
    }
    catch (Exception e) {
    }
    finally {
      // Any exception from close is swallowed, including the case where the writer was never
      // opened.
      try {
        out.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  public static void logException(String msg, Throwable e) {
    logError("DCLOG", msg, e);
  }

  public static void logWarn(String msg) {
    logError("DCLOG", msg, null);
  }
}
