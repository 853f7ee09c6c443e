/*
 * Unit of database work that runs against a SQLiteDatabase and returns an Object.
 */
package com.dataeye.support;

import android.database.sqlite.SQLiteDatabase;

abstract class DbTask
{
  public abstract Object execute(SQLiteDatabase db);
}
