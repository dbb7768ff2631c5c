package app.di;

import app.network.BookingApi;

/** BookingApi (NetworkModule.provideApiService). */
public final class ApiServiceFactory implements gb.a_2<BookingApi> {
  private final NetworkModule module;
  private final gb.a_2<ec.z_2> clientProvider;
  private final gb.a_2<String> baseUrlProvider;
  private final gb.a_2<w8.f_2> gsonProvider;

  private ApiServiceFactory(
          NetworkModule module,
          gb.a_2<ec.z_2> clientProvider,
          gb.a_2<String> baseUrlProvider,
          gb.a_2<w8.f_2> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BookingApi get() {
    return module.provideApiService(
            clientProvider.get(),
            baseUrlProvider.get(),
            gsonProvider.get());
  }

  public static ApiServiceFactory create(
          NetworkModule module,
          gb.a_2<ec.z_2> clientProvider,
          gb.a_2<String> baseUrlProvider,
          gb.a_2<w8.f_2> gsonProvider) {
    return new ApiServiceFactory(module, clientProvider, baseUrlProvider, gsonProvider);
  }
}
