package app.di;

/** JSON serializer (NetworkModule.provideGson). */
public final class GsonFactory implements gb.a_2<w8.f_2> {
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
