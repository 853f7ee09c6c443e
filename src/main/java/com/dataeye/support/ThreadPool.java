/*
 * Lazily starts one "DataEye" HandlerThread and keeps a Handler on its looper for background
 * posts.
 */
package com.dataeye.support;

import android.os.Handler;
import android.os.HandlerThread;

class ThreadPool
{
  private static Handler handler;

  /**
   * Synchronized, so concurrent first callers share a single thread and handler.
   */
  static synchronized Handler getHandler()
  {
    if (handler == null) {
      HandlerThread thread = new HandlerThread("DataEye");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    return handler;
  }
}
