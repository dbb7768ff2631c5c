/*
 * Supplies a TokenStorage, which AppModule.provideTokenStorage builds as a new AccessTokenStore
 * from the application and the preferences name. Both providers are asked on every get and each
 * call makes a new store, so instances are not shared unless the caller keeps one.
 */
package app.di2;

import javax.inject.Provider;
import android.app.Application;
import app.auth.TokenStorage;

/** TokenStorage (AppModule.provideTokenStorage). */
public final class RetrofitBuilderFactory implements Provider<TokenStorage> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<String> preferencesNameProvider;

  private RetrofitBuilderFactory(
          AppModule module,
          Provider<Application> applicationProvider,
          Provider<String> preferencesNameProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesNameProvider = preferencesNameProvider;
  }

  @Override
  public TokenStorage get() {
    // The application goes first and the preferences name second, in the order provideTokenStorage
    // declares them.
    return module.provideTokenStorage(applicationProvider.get(), preferencesNameProvider.get());
  }

  public static RetrofitBuilderFactory create(
          AppModule module,
          Provider<Application> applicationProvider,
          Provider<String> preferencesNameProvider) {
    return new RetrofitBuilderFactory(module, applicationProvider, preferencesNameProvider);
  }
}
