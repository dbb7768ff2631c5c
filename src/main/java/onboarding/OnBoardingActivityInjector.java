/*
 * Cannot be instantiated; injectBookingPrefs writes the given BookingPrefs into the activity's
 * braPreferences field, replacing whatever it held.
 */
package onboarding;

import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity;
import app.booking.prefs.BookingPrefs;

/** Members-injector of OnBoardingActivity's preferences. */
public final class OnBoardingActivityInjector {
  private OnBoardingActivityInjector() {}

  public static void injectBookingPrefs(OnBoardingActivity instance, BookingPrefs braPreferences) {
    instance.braPreferences = braPreferences;
  }
}
