package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.BookingDao;

/** BookingDao (DatabaseModule.provideBookingDao). */
public final class BookingDaoFactory implements gb.a_2<BookingDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private BookingDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookingDao get() {
    return module.provideBookingDao(databaseProvider.get());
  }

  public static BookingDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new BookingDaoFactory(module, databaseProvider);
  }
}
