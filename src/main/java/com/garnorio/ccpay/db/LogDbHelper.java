/*
 * Creates the message-log table when the database file is first made. The file and table names are
 * read from the owning instance.
 */
package com.garnorio.ccpay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LogDbHelper extends SQLiteOpenHelper {
    final LogDatabase owner;

    public LogDbHelper(LogDatabase owner, Context context) {
        // The owner's field initializers have already run by this point, so dbName is set. Version
        // 1 is passed here, and onUpgrade is only reached when this number is raised.
        super(context, owner.dbName, null, 1);
        this.owner = owner;
    }

    
    /**
     * msgId is the primary key, so a second row with the same id is rejected.
     */
    private void createTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "\""+owner.tableName+"\" (" 
				+ "\"msgId\"  TEXT,"
				+ "\"time\"  TEXT,"
				+ "PRIMARY KEY (\"msgId\")" + ");");
		} catch (Exception e) {
		}
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
