package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.SsrGroupDao;

/** SsrGroupDao (DatabaseModule.provideSsrGroupDao). */
public final class SsrGroupDaoFactory implements gb.a_2<SsrGroupDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private SsrGroupDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SsrGroupDao get() {
    return module.provideSsrGroupDao(databaseProvider.get());
  }

  public static SsrGroupDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new SsrGroupDaoFactory(module, databaseProvider);
  }
}
