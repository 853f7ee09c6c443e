/*
 * Opens the shared message-log database, creating its open helper once per process and attaching
 * it to every instance.
 */
package com.garnorio.ccpay.db;

import android.content.Context;

import com.solbetix.db.BaseDao;

public class LogDatabase extends BaseDao {

	public LogDatabase(Context context) {
		synchronized (LogDatabase.class) {
			// The helper is static and built from the application context, so all instances share
			// one helper and none holds an activity.
			if (helper == null) {
				helper = new LogDbHelper(this,context.getApplicationContext());
			}
			setHelper(helper);
		}
	}
	String dbName = "ccPayDB.db";
	String tableName = "msg_log";
	private static LogDbHelper helper;
}
