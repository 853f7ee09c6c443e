package com.garnorio.ccpay.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 缓存从 apk 的 META-INF 中读取的 channel
 * 默认为空串
 */
public class ChannelManager {
    /**
     * Lazily created under the class lock; shared by every caller.
     */
    private static ChannelManager instance;
    String channel = "";

    public static ChannelManager getInstance() {
        synchronized (ChannelManager.class) {
            if (instance == null) {
                instance = new ChannelManager();
            }
            return instance;
        }
    }

    /**
     * commit() writes synchronously. The caller in ChannelLoadTask runs on a background thread, so
     * this does not block the UI. An empty channel is stored too.
     */
    final void saveChannel(Context context, String channel) {
        SharedPreferences.Editor editor = context.getSharedPreferences("channel", Context.MODE_PRIVATE).edit();

        editor.putString("channel", channel);
        editor.commit();
    }

    /**
     * Returns available outlet name; empty string if problem occurred
     *
     * @param context presumably not null
     * @return available outlet name; empty string if problem occurred
     */
    static String readChannelFromApk(Context context) {
        // Looks for an APK entry named "META-INF/ccpay~<channel>" and returns the text after the
        // first "~". For example, "META-INF/ccpay~abc" gives "abc". Returning from inside the loop
        // still closes the zip in finally.
        String sourceDir = context.getApplicationInfo().sourceDir;
        // Stays empty when no entry matches or the APK cannot be read.
        String ret = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith("META-INF/ccpay~")) {
                    return entryName.split("~")[1];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private String readSavedChannel(Context context) {
        return context.getSharedPreferences("channel", Context.MODE_PRIVATE).getString("channel", "");
    }

    /**
     * Immediately load from 'stored place'; If not present
     * launch threading task to look up from apk and refresh later.
     *
     * @param context ctx
     */
    public void loadChannel(Context context) {
        // The saved value is available at once. When it is empty, a background task fills it
        // later, so getChannel can return "" until that finishes. Each call with nothing saved
        // starts another task.
        synchronized (this) {
            channel = readSavedChannel(context);
            if (TextUtils.isEmpty(channel)) {
                new ChannelLoadTask(this, context).execute(); // update later
            }
        }
    }

    public String getChannel() {
        synchronized (this) {
            return channel;
        }
    }
}
