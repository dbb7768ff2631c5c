package app.booking.prefs;

import android.app.Application;

/** BookingPrefs, built from the application and the preferences name. */
public final class BookingPrefsFactory implements gb.a_2<BookingPrefs> {
  private final gb.a_2<Application> applicationProvider;
  private final gb.a_2<String> preferencesNameProvider;

  private BookingPrefsFactory(
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> preferencesNameProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesNameProvider = preferencesNameProvider;
  }

  @Override
  public BookingPrefs get() {
    return new BookingPrefs(applicationProvider.get(), preferencesNameProvider.get());
  }

  public static BookingPrefsFactory create(
          gb.a_2<Application> applicationProvider,
          gb.a_2<String> preferencesNameProvider) {
    return new BookingPrefsFactory(applicationProvider, preferencesNameProvider);
  }
}
