/*
 * Returns AppModule.provideBaseUrl, which rereads the bra.backend.url system property on every
 * get.
 */
package app.di2;

import javax.inject.Provider;

/** Base URL of the booking backend, for BookingApi (AppModule.provideBaseUrl). */
public final class BaseUrlFactory implements Provider<String> {
  private final AppModule module;

  private BaseUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return module.provideBaseUrl();
  }

  public static BaseUrlFactory create(AppModule module) {
    return new BaseUrlFactory(module);
  }
}
