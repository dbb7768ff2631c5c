/*
 * Supplies a UserDao by passing the AmadeusDatabase from its provider to
 * DatabaseModule.provideUserDao. SessionRepositoryFactory takes a Provider<UserDao>, which is the
 * type implemented here. Each get asks the database provider again and keeps nothing.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.UserDao;

/** UserDao (DatabaseModule.provideUserDao). */
public final class UserDaoFactory implements Provider<UserDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private UserDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return module.provideUserDao(databaseProvider.get());
  }

  public static UserDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }
}
