package app.di;

import app.auth.TokenStorage;
import app.network.AuthInterceptor;

/** AuthInterceptor (NetworkModule.provideAccessTokenInterceptor). */
public final class HttpClientFactory implements gb.a_2<AuthInterceptor> {
  private final NetworkModule module;
  private final gb.a_2<TokenStorage> tokenStorageProvider;

  private HttpClientFactory(NetworkModule module, gb.a_2<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AuthInterceptor get() {
    return module.provideAccessTokenInterceptor(tokenStorageProvider.get());
  }

  public static HttpClientFactory create(
          NetworkModule module,
          gb.a_2<TokenStorage> tokenStorageProvider) {
    return new HttpClientFactory(module, tokenStorageProvider);
  }
}
