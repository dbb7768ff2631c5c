package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.CarrierDao;

/** CarrierDao (DatabaseModule.provideCarrierDao). */
public final class CarrierDaoFactory implements gb.a_2<CarrierDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private CarrierDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CarrierDao get() {
    return module.provideCarrierDao(databaseProvider.get());
  }

  public static CarrierDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new CarrierDaoFactory(module, databaseProvider);
  }
}
