/*
 * Adapter under the obfuscated name w2.b_2 for Room's Migration: subclasses override a()
 * (migrate), which gets the database wrapped as y2.g_2.
 */
package w2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import y2.g_2;

public abstract class b_2 extends Migration {
  public b_2(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  /** migrate */
  public abstract void a(g_2 database);

  @Override
  public final void migrate(SupportSQLiteDatabase database) {
    a(new g_2(database));
  }
}
