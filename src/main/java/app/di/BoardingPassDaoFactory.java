/*
 * Supplies a BoardingPassDao. get asks the database provider for an AmadeusDatabase and hands it
 * to DatabaseModule.provideBoardingPassDao. Nothing is cached in this class, so each get repeats
 * both steps; whether the DAO or the database is reused depends on the provider and the module.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.BoardingPassDao;

/** BoardingPassDao (DatabaseModule.provideBoardingPassDao). */
public final class BoardingPassDaoFactory implements Provider<BoardingPassDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private BoardingPassDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BoardingPassDao get() {
    return module.provideBoardingPassDao(databaseProvider.get());
  }

  public static BoardingPassDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new BoardingPassDaoFactory(module, databaseProvider);
  }
}
