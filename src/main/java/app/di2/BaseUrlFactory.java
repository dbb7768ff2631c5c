package app.di2;

/** Base URL of the booking backend, for BookingApi (AppModule.provideBaseUrl). */
public final class BaseUrlFactory implements gb.a_2<String> {
  private final AppModule module;

  private BaseUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return module.provideBaseUrl();
  }

  public static BaseUrlFactory create(AppModule module) {
    return new BaseUrlFactory(module);
  }
}
