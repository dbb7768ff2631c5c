package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.StationDao;

/** StationDao (DatabaseModule.provideStationDao). */
public final class StationDaoFactory implements gb.a_2<StationDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private StationDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StationDao get() {
    return module.provideStationDao(databaseProvider.get());
  }

  public static StationDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new StationDaoFactory(module, databaseProvider);
  }
}
