/*
 * Supplies an AlertsRepository by passing the TokenStorage from its provider to
 * AppModule.provideAlertsRepository, which constructs a new AlertsRepository on every call. Each
 * get here therefore yields a fresh repository, sharing only what the TokenStorage provider
 * shares.
 */
package app.di2;

import javax.inject.Provider;
import app.auth.TokenStorage;
import app.repository.AlertsRepository;

/** AlertsRepository (AppModule.provideAlertsRepository). */
public final class AlertsRepositoryFactory implements Provider<AlertsRepository> {
  private final AppModule module;
  private final Provider<TokenStorage> tokenStorageProvider;

  private AlertsRepositoryFactory(AppModule module, Provider<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AlertsRepository get() {
    return module.provideAlertsRepository(tokenStorageProvider.get());
  }

  public static AlertsRepositoryFactory create(
          AppModule module,
          Provider<TokenStorage> tokenStorageProvider) {
    return new AlertsRepositoryFactory(module, tokenStorageProvider);
  }
}
