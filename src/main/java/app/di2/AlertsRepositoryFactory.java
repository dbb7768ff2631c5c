package app.di2;

import app.auth.TokenStorage;
import app.repository.AlertsRepository;

/** AlertsRepository (AppModule.provideAlertsRepository). */
public final class AlertsRepositoryFactory implements gb.a_2<AlertsRepository> {
  private final AppModule module;
  private final gb.a_2<TokenStorage> tokenStorageProvider;

  private AlertsRepositoryFactory(AppModule module, gb.a_2<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AlertsRepository get() {
    return module.provideAlertsRepository(tokenStorageProvider.get());
  }

  public static AlertsRepositoryFactory create(
          AppModule module,
          gb.a_2<TokenStorage> tokenStorageProvider) {
    return new AlertsRepositoryFactory(module, tokenStorageProvider);
  }
}
