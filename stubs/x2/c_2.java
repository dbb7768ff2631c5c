/*
 * Adapter under the obfuscated name x2.c_2 for Room's DBUtil: hands on to the real library.
 */
package x2;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import v2.l_2;

public final class c_2 {
  private c_2() {}

  /** query */
  public static Cursor b(RoomDatabase db, l_2 query, boolean maybeCopy, CancellationSignal signal) {
    return DBUtil.query(db, query.query, maybeCopy, signal);
  }
}
