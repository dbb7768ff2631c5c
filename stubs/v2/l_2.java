/*
 * Adapter under the obfuscated name v2.l_2 for Room's RoomSQLiteQuery, which is final: a wrapper
 * that hands each call on to the real query.
 */
package v2;

import androidx.room.RoomSQLiteQuery;

public final class l_2 {
  public final RoomSQLiteQuery query;

  private l_2(RoomSQLiteQuery query) {
    this.query = query;
  }

  /** acquire */
  public static l_2 h(String sql, int argumentCount) {
    return new l_2(RoomSQLiteQuery.acquire(sql, argumentCount));
  }

  /** bindString */
  public void K(int index, String value) {
    query.bindString(index, value);
  }

  /** bindNull */
  public void Z(int index) {
    query.bindNull(index);
  }

  /** release */
  public void z() {
    query.release();
  }
}
