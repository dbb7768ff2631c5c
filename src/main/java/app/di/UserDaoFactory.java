package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.UserDao;

/** UserDao (DatabaseModule.provideUserDao). */
public final class UserDaoFactory implements gb.a_2<UserDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private UserDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return module.provideUserDao(databaseProvider.get());
  }

  public static UserDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }
}
