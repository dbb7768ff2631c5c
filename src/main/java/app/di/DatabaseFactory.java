package app.di;

import android.app.Application;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;

/** AmadeusDatabase (DatabaseModule.provideDatabase). */
public final class DatabaseFactory implements gb.a_2<AmadeusDatabase> {
  private final DatabaseModule module;
  private final gb.a_2<Application> applicationProvider;
  private final gb.a_2<String> databaseNameProvider;

  private DatabaseFactory(
          DatabaseModule module,
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> databaseNameProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseNameProvider = databaseNameProvider;
  }

  @Override
  public AmadeusDatabase get() {
    return module.provideDatabase(applicationProvider.get(), databaseNameProvider.get());
  }

  public static DatabaseFactory create(
          DatabaseModule module,
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> databaseNameProvider) {
    return new DatabaseFactory(module, applicationProvider, databaseNameProvider);
  }
}
