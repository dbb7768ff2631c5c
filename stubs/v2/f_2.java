/*
 * Adapter under the obfuscated name v2.f_2 for Room's EntityDeletionOrUpdateAdapter: the DAOs
 * override d() (createQuery) and g() (bind); h() is handle.
 */
package v2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import y2.k_2;

public abstract class f_2<T> extends EntityDeletionOrUpdateAdapter<T> {
  public f_2(RoomDatabase database) {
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

  /** handle */
  public final int h(T entity) {
    return handle(entity);
  }
}
