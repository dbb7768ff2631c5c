package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.SearchFlightDao;

/** SearchFlightDao (DatabaseModule.provideSearchFlightDao). */
public final class SearchFlightDaoFactory implements gb.a_2<SearchFlightDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private SearchFlightDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchFlightDao get() {
    return module.provideSearchFlightDao(databaseProvider.get());
  }

  public static SearchFlightDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new SearchFlightDaoFactory(module, databaseProvider);
  }
}
