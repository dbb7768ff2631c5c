/*
 * Supplies an AuthInterceptor by passing the TokenStorage from its provider to
 * NetworkModule.provideAccessTokenInterceptor. RetrofitFactory takes a Provider<AuthInterceptor>,
 * which is the type this class implements. The TokenStorage comes from whatever provider create
 * received.
 */
package app.di;

import javax.inject.Provider;
import app.auth.TokenStorage;
import app.network.AuthInterceptor;

/** AuthInterceptor (NetworkModule.provideAccessTokenInterceptor). */
public final class HttpClientFactory implements Provider<AuthInterceptor> {
  private final NetworkModule module;
  private final Provider<TokenStorage> tokenStorageProvider;

  private HttpClientFactory(NetworkModule module, Provider<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AuthInterceptor get() {
    return module.provideAccessTokenInterceptor(tokenStorageProvider.get());
  }

  public static HttpClientFactory create(
          NetworkModule module,
          Provider<TokenStorage> tokenStorageProvider) {
    return new HttpClientFactory(module, tokenStorageProvider);
  }
}
