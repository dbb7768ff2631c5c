/*
 * Builds a BookingPrefs from an application provider and a preferences-name provider. Both
 * providers are asked again on every get, so each call yields a new BookingPrefs.
 */
package app.booking.prefs;

import javax.inject.Provider;
import android.app.Application;

/** BookingPrefs, built from the application and the preferences name. */
public final class BookingPrefsFactory implements Provider<BookingPrefs> {
  private final Provider<Application> applicationProvider;
  private final Provider<String> preferencesNameProvider;

  private BookingPrefsFactory(
          Provider<Application> applicationProvider,
          Provider<String> preferencesNameProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesNameProvider = preferencesNameProvider;
  }

  @Override
  public BookingPrefs get() {
    return new BookingPrefs(applicationProvider.get(), preferencesNameProvider.get());
  }

  /**
   * This is the only way to build the factory, because the constructor is private. The providers
   * are stored here and are not called until get.
   */
  public static BookingPrefsFactory create(
          Provider<Application> applicationProvider,
          Provider<String> preferencesNameProvider) {
    return new BookingPrefsFactory(applicationProvider, preferencesNameProvider);
  }
}
