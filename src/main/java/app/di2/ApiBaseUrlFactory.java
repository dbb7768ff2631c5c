/*
 * Returns AppModule.providePreferencesName, which is the fixed constant PREFERENCES_NAME, so every
 * get gives the same string. The class holds no state besides the module.
 */
package app.di2;

import javax.inject.Provider;

/** Name of the preferences file that BookingPrefs and TokenStorage share (
        AppModule.providePreferencesName). */
public final class ApiBaseUrlFactory implements Provider<String> {
  private final AppModule module;

  private ApiBaseUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return module.providePreferencesName();
  }

  public static ApiBaseUrlFactory create(AppModule module) {
    return new ApiBaseUrlFactory(module);
  }
}
