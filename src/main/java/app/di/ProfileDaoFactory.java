package app.di;

import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import app.booking.dao.ProfileDao;

/** ProfileDao (DatabaseModule.provideProfileDao). */
public final class ProfileDaoFactory implements gb.a_2<ProfileDao> {
  private final DatabaseModule module;
  private final gb.a_2<AmadeusDatabase> databaseProvider;

  private ProfileDaoFactory(DatabaseModule module, gb.a_2<AmadeusDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProfileDao get() {
    return module.provideProfileDao(databaseProvider.get());
  }

  public static ProfileDaoFactory create(
          DatabaseModule module,
          gb.a_2<AmadeusDatabase> databaseProvider) {
    return new ProfileDaoFactory(module, databaseProvider);
  }
}
