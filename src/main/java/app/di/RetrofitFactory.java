package app.di;

import app.network.AuthInterceptor;

/** HTTP client (NetworkModule.provideHttpClient). */
public final class RetrofitFactory implements gb.a_2<ec.z_2> {
  private final NetworkModule module;
  private final gb.a_2<AuthInterceptor> authInterceptorProvider;

  private RetrofitFactory(NetworkModule module, gb.a_2<AuthInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public ec.z_2 get() {
    return module.provideHttpClient(authInterceptorProvider.get());
  }

  public static RetrofitFactory create(
          NetworkModule module,
          gb.a_2<AuthInterceptor> authInterceptorProvider) {
    return new RetrofitFactory(module, authInterceptorProvider);
  }
}
