/*
 * Adapter under the obfuscated name x2.b_2 for Room's CursorUtil: hands on to the real library.
 */
package x2;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public final class b_2 {
  private b_2() {}

  /** getColumnIndexOrThrow */
  public static int e(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
