/*
 * Adapter under the obfuscated name v2.m_2 for Room's SharedSQLiteStatement: the DAOs override
 * d() (createQuery); a() acquires and f() releases. Release checks that it gets back the very
 * statement it handed out, so f() unwraps the k_2.
 */
package v2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import y2.k_2;

public abstract class m_2 extends SharedSQLiteStatement {
  public m_2(RoomDatabase database) {
    super(database);
  }

  /** createQuery */
  public abstract String d();

  @Override
  protected final String createQuery() {
    return d();
  }

  /** acquire */
  public k_2 a() {
    return new k_2(acquire());
  }

  /** release */
  public void f(k_2 statement) {
    release(statement.statement);
  }
}
