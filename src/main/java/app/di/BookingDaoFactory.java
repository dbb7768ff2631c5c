/*
 * Supplies a BookingDao by passing the AmadeusDatabase from its provider to
 * DatabaseModule.provideBookingDao. create only stores the module and the provider. The database
 * is first asked for inside get, and asked again on every later call.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.BookingDao;

/** BookingDao (DatabaseModule.provideBookingDao). */
public final class BookingDaoFactory implements Provider<BookingDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private BookingDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookingDao get() {
    return module.provideBookingDao(databaseProvider.get());
  }

  public static BookingDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new BookingDaoFactory(module, databaseProvider);
  }
}
