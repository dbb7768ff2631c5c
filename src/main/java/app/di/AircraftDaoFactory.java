package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.AircraftDao;

/** AircraftDao (DatabaseModule.provideAircraftDao). */
public final class AircraftDaoFactory implements gb.a_2<AircraftDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private AircraftDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AircraftDao get() {
    return module.provideAircraftDao(databaseProvider.get());
  }

  public static AircraftDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new AircraftDaoFactory(module, databaseProvider);
  }
}
