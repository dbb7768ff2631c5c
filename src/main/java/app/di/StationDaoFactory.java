/*
 * Supplies a StationDao by handing the AmadeusDatabase from its provider to
 * DatabaseModule.provideStationDao. The factory keeps just these two references, set once by
 * create through the private constructor, and repeats the lookup and the module call on every get.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.StationDao;

/** StationDao (DatabaseModule.provideStationDao). */
public final class StationDaoFactory implements Provider<StationDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private StationDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StationDao get() {
    return module.provideStationDao(databaseProvider.get());
  }

  public static StationDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new StationDaoFactory(module, databaseProvider);
  }
}
