/*
 * Adapter under the obfuscated name y2.g_2 for SQLite's SupportSQLiteDatabase: a wrapper that
 * hands execSQL on to the real database.
 */
package y2;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class g_2 {
  public final SupportSQLiteDatabase database;

  public g_2(SupportSQLiteDatabase database) {
    this.database = database;
  }

  /** execSQL */
  public void J(String sql) {
    database.execSQL(sql);
  }
}
