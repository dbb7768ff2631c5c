/*
 * Supplies the AmadeusDatabase by passing the application and the database name, both taken from
 * providers, to DatabaseModule.provideDatabase. Every DAO factory in this package takes a
 * Provider<AmadeusDatabase>, which is the type this class implements.
 */
package app.di;

import javax.inject.Provider;
import android.app.Application;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;

/** AmadeusDatabase (DatabaseModule.provideDatabase). */
public final class DatabaseFactory implements Provider<AmadeusDatabase> {
  private final DatabaseModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<String> databaseNameProvider;

  private DatabaseFactory(
          DatabaseModule module,
          Provider<Application> applicationProvider,
          Provider<String> databaseNameProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseNameProvider = databaseNameProvider;
  }

  @Override
  public AmadeusDatabase get() {
    // Nothing is cached here, so each get calls provideDatabase again. A single shared database
    // therefore relies on the module or on how this provider is used.
    return module.provideDatabase(applicationProvider.get(), databaseNameProvider.get());
  }

  public static DatabaseFactory create(
          DatabaseModule module,
          Provider<Application> applicationProvider,
          Provider<String> databaseNameProvider) {
    return new DatabaseFactory(module, applicationProvider, databaseNameProvider);
  }
}
