package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.BoardingPassDao;

/** BoardingPassDao (DatabaseModule.provideBoardingPassDao). */
public final class BoardingPassDaoFactory implements gb.a_2<BoardingPassDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private BoardingPassDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BoardingPassDao get() {
    return module.provideBoardingPassDao(databaseProvider.get());
  }

  public static BoardingPassDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new BoardingPassDaoFactory(module, databaseProvider);
  }
}
