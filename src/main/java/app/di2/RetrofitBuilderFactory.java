package app.di2;

import android.app.Application;
import app.auth.TokenStorage;

/** TokenStorage (AppModule.provideTokenStorage). */
public final class RetrofitBuilderFactory implements gb.a_2<TokenStorage> {
  private final AppModule module;
  private final gb.a_2<Application> applicationProvider;
  private final gb.a_2<String> preferencesNameProvider;

  private RetrofitBuilderFactory(
          AppModule module,
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> preferencesNameProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesNameProvider = preferencesNameProvider;
  }

  @Override
  public TokenStorage get() {
    return module.provideTokenStorage(applicationProvider.get(), preferencesNameProvider.get());
  }

  public static RetrofitBuilderFactory create(
          AppModule module,
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> preferencesNameProvider) {
    return new RetrofitBuilderFactory(module, applicationProvider, preferencesNameProvider);
  }
}
