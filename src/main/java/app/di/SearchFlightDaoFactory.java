/*
 * Supplies a SearchFlightDao by passing the AmadeusDatabase from its provider to
 * DatabaseModule.provideSearchFlightDao. TravelRepositoryFactory takes a
 * Provider<SearchFlightDao>, which is the type this class implements. Each get asks the database
 * provider and the module again and keeps no result.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.SearchFlightDao;

/** SearchFlightDao (DatabaseModule.provideSearchFlightDao). */
public final class SearchFlightDaoFactory implements Provider<SearchFlightDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private SearchFlightDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchFlightDao get() {
    return module.provideSearchFlightDao(databaseProvider.get());
  }

  public static SearchFlightDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new SearchFlightDaoFactory(module, databaseProvider);
  }
}
