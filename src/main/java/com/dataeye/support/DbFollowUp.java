/*
 * Callback that receives a SQLiteDatabase to run follow-up work on it.
 */
package com.dataeye.support;

import android.database.sqlite.SQLiteDatabase;

interface DbFollowUp
{
  void execute(SQLiteDatabase db);
}
