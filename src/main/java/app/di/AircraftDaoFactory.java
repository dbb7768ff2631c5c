/*
 * Supplies an AircraftDao by taking the AmadeusDatabase from its provider and passing it to
 * DatabaseModule.provideAircraftDao. The provider is stored when create runs and is asked only
 * inside get, once per call, so no database is requested until the first AircraftDao is.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.AircraftDao;

/** AircraftDao (DatabaseModule.provideAircraftDao). */
public final class AircraftDaoFactory implements Provider<AircraftDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private AircraftDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AircraftDao get() {
    return module.provideAircraftDao(databaseProvider.get());
  }

  public static AircraftDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new AircraftDaoFactory(module, databaseProvider);
  }
}
