/*
 * Adapter under the obfuscated name v2.g_2 for Room's EntityInsertionAdapter: the DAOs override
 * d() (createQuery) and g() (bind); h() and i() insert through the real adapter.
 */
package v2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import y2.k_2;

public abstract class g_2<T> extends EntityInsertionAdapter<T> {
  public g_2(RoomDatabase database) {
    super(database);
  }

  /** createQuery */
  public abstract String d();

  /** bind */
  public abstract void g(k_2 statement, T entity);

  @Override
  protected final String createQuery() {
    return d();
  }

  @Override
  protected final void bind(SupportSQLiteStatement statement, T entity) {
    g(new k_2(statement), entity);
  }

  /** insert(Iterable) */
  public final void h(Iterable<? extends T> entities) {
    insert(entities);
  }

  /** insert(T) */
  public final void i(T entity) {
    insert(entity);
  }
}
