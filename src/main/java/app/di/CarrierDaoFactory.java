/*
 * Supplies a CarrierDao on each get by asking the database provider for an AmadeusDatabase and
 * passing it to DatabaseModule.provideCarrierDao. If the module or the provider is null, create
 * still succeeds and the failure appears on the first get.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.CarrierDao;

/** CarrierDao (DatabaseModule.provideCarrierDao). */
public final class CarrierDaoFactory implements Provider<CarrierDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private CarrierDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CarrierDao get() {
    return module.provideCarrierDao(databaseProvider.get());
  }

  public static CarrierDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new CarrierDaoFactory(module, databaseProvider);
  }
}
