/*
 * Supplies the ProfileDao that both repository factories in app.di2 take as a dependency. It
 * passes the AmadeusDatabase from its provider to DatabaseModule.provideProfileDao, and each get
 * repeats that call with nothing cached here.
 */
package app.di;

import javax.inject.Provider;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.ProfileDao;

/** ProfileDao (DatabaseModule.provideProfileDao). */
public final class ProfileDaoFactory implements Provider<ProfileDao> {
  private final DatabaseModule module;
  private final Provider<AmadeusDatabase> databaseProvider;

  private ProfileDaoFactory(DatabaseModule module, Provider<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProfileDao get() {
    return module.provideProfileDao(databaseProvider.get());
  }

  public static ProfileDaoFactory create(
          DatabaseModule module,
          Provider<AmadeusDatabase> databaseProvider) {
    return new ProfileDaoFactory(module, databaseProvider);
  }
}
