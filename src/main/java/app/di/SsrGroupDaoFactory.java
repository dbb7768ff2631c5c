/*
 * Supplies an SsrGroupDao by passing the AmadeusDatabase from its provider to
 * DatabaseModule.provideSsrGroupDao. Only get touches the provider, once per call, and the class
 * stores no DAO, so any reuse comes from the provider or the module.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.SsrGroupDao;

/** SsrGroupDao (DatabaseModule.provideSsrGroupDao). */
public final class SsrGroupDaoFactory implements Provider<SsrGroupDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private SsrGroupDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SsrGroupDao get() {
    return module.provideSsrGroupDao(databaseProvider.get());
  }

  public static SsrGroupDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new SsrGroupDaoFactory(module, databaseProvider);
  }
}
