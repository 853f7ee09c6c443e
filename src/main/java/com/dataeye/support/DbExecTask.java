/*
 * Runs one SQL statement on the given database, with bind arguments when any are set, then runs
 * the optional follow-up on that same database and returns null.
 */
package com.dataeye.support;

import android.database.sqlite.SQLiteDatabase;

class DbExecTask extends DbTask
{
  private String sql;
  private Object[] bindArgs;
  private DbFollowUp followUp;

  public DbExecTask(String sql, Object[] bindArgs)
  {
    this.sql = sql;
    this.bindArgs = bindArgs;
  }

  @Override
  public Object execute(SQLiteDatabase db)
  {
    if (this.bindArgs == null)
      db.execSQL(this.sql);
    else {
      db.execSQL(this.sql, this.bindArgs);
    }

    if (this.followUp != null) {
      this.followUp.execute(db);
    }

    return null;
  }
}
