/*
 * Background task that reads the channel name from the installed APK, stores it on the
 * ChannelManager and saves it to shared preferences. It holds the manager's lock so the read and
 * save happen as one step relative to loadChannel and getChannel, which lock the same object.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.os.AsyncTask;

class ChannelLoadTask extends AsyncTask<Object, Object, Object> {
    final ChannelManager manager;
    private final Context context;

    ChannelLoadTask(ChannelManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... ignore) {
        synchronized (manager) {
            manager.channel = ChannelManager.readChannelFromApk(context);
            manager.saveChannel(context, manager.channel);
        }
        return null;
    }
}
