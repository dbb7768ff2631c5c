package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.FareInfoDao;

/** FareInfoDao (DatabaseModule.provideFareInfoDao). */
public final class FareInfoDaoFactory implements gb.a_2<FareInfoDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private FareInfoDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FareInfoDao get() {
    return module.provideFareInfoDao(databaseProvider.get());
  }

  public static FareInfoDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new FareInfoDaoFactory(module, databaseProvider);
  }
}
