/*
 * Adapter under the obfuscated name androidx.room.f0_2 for Room's RoomDatabase: the base of the
 * app's database, handing the members the DAOs call on to the real RoomDatabase.
 */
package androidx.room;

public abstract class f0_2 extends RoomDatabase {
  /** assertNotMainThread */
  public void d() {
    assertNotMainThread();
  }

  /** beginTransaction */
  @SuppressWarnings("deprecation")
  public void e() {
    beginTransaction();
  }

  /** setTransactionSuccessful */
  @SuppressWarnings("deprecation")
  public void A() {
    setTransactionSuccessful();
  }

  /** endTransaction */
  @SuppressWarnings("deprecation")
  public void i() {
    endTransaction();
  }
}
