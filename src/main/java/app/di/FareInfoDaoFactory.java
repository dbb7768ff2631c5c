/*
 * Supplies FareInfoDao as a javax.inject Provider: get() takes an AmadeusDatabase from the
 * database provider and passes it to DatabaseModule.provideFareInfoDao, and callers build the
 * factory through create(), since the constructor is private.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.FareInfoDao;

/** FareInfoDao (DatabaseModule.provideFareInfoDao). */
public final class FareInfoDaoFactory implements Provider<FareInfoDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private FareInfoDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FareInfoDao get() {
    // The database provider is called here on every get(), never during create().
    return module.provideFareInfoDao(databaseProvider.get());
  }

  public static FareInfoDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new FareInfoDaoFactory(module, databaseProvider);
  }
}
