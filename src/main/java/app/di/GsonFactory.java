/*
 * Supplies a w8.f_2 straight from NetworkModule.provideGson. It needs no other provider, and each
 * get calls the module again.
 */
package app.di;

import javax.inject.Provider;

/** JSON serializer (NetworkModule.provideGson). */
public final class GsonFactory implements Provider<w8.f_2> {
  private final NetworkModule module;

  private GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public w8.f_2 get() {
    return module.provideGson();
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }
}
