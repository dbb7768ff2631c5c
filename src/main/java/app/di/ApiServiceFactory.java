/*
 * Supplies a BookingApi. It fetches an ec.z_2, the base URL string and a w8.f_2 from their
 * providers and passes them, in that order, to NetworkModule.provideApiService.
 */
package app.di;

import javax.inject.Provider;
import app.network.BookingApi;

/** BookingApi (NetworkModule.provideApiService). */
public final class ApiServiceFactory implements Provider<BookingApi> {
  private final NetworkModule module;
  private final Provider<ec.z_2> clientProvider;
  private final Provider<String> baseUrlProvider;
  private final Provider<w8.f_2> gsonProvider;

  private ApiServiceFactory(
          NetworkModule module,
          Provider<ec.z_2> clientProvider,
          Provider<String> baseUrlProvider,
          Provider<w8.f_2> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BookingApi get() {
    // Nothing is cached here. Every get asks all three providers again and calls the module again,
    // so any reuse of one BookingApi depends on the providers and the module.
    return module.provideApiService(
            clientProvider.get(),
            baseUrlProvider.get(),
            gsonProvider.get());
  }

  public static ApiServiceFactory create(
          NetworkModule module,
          Provider<ec.z_2> clientProvider,
          Provider<String> baseUrlProvider,
          Provider<w8.f_2> gsonProvider) {
    return new ApiServiceFactory(module, clientProvider, baseUrlProvider, gsonProvider);
  }
}
