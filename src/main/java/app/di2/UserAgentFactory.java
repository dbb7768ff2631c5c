/*
 * Supplies a String by asking the AppModule again on every get(), with nothing cached; instances
 * come only from create(), because the constructor is private.
 */
package app.di2;

import javax.inject.Provider;

/** Name of the database, for DatabaseFactory (AppModule.provideDatabaseName). */
public final class UserAgentFactory implements Provider<String> {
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
