/*
 * Adapter under the obfuscated name y2.k_2 for SQLite's SupportSQLiteStatement: a wrapper that
 * keeps the real statement (Room's release wants it back) and hands each call on to it.
 */
package y2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class k_2 {
  public final SupportSQLiteStatement statement;

  public k_2(SupportSQLiteStatement statement) {
    this.statement = statement;
  }

  /** bindString */
  public void K(int index, String value) {
    statement.bindString(index, value);
  }

  /** bindNull */
  public void Z(int index) {
    statement.bindNull(index);
  }

  /** bindLong */
  public void z0(int index, long value) {
    statement.bindLong(index, value);
  }

  /** executeUpdateDelete */
  public int S() {
    return statement.executeUpdateDelete();
  }
}
