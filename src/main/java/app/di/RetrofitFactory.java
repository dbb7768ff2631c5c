/*
 * Supplies an ec.z_2 by passing the AuthInterceptor from its provider to
 * NetworkModule.provideHttpClient. ApiServiceFactory takes a Provider<ec.z_2>, so this is the type
 * that chain needs. Each get asks the interceptor provider again.
 */
package app.di;

import javax.inject.Provider;
import app.network.AuthInterceptor;

/** HTTP client (NetworkModule.provideHttpClient). */
public final class RetrofitFactory implements Provider<ec.z_2> {
  private final NetworkModule module;
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private RetrofitFactory(NetworkModule module, Provider<AuthInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public ec.z_2 get() {
    return module.provideHttpClient(authInterceptorProvider.get());
  }

  public static RetrofitFactory create(
          NetworkModule module,
          Provider<AuthInterceptor> authInterceptorProvider) {
    return new RetrofitFactory(module, authInterceptorProvider);
  }
}
