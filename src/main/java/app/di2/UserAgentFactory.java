package app.di2;

/** Name of the database, for DatabaseFactory (AppModule.provideDatabaseName). */
public final class UserAgentFactory implements gb.a_2<String> {
  private final AppModule module;

  private UserAgentFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return module.provideDatabaseName();
  }

  public static UserAgentFactory create(AppModule module) {
    return new UserAgentFactory(module);
  }
}
