/*
 * Dagger generates the implementation of this interface; the Factory override narrows create's
 * return type from AndroidInjector to this subcomponent.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.booking.BookingActivity;
import dagger.android.AndroidInjector;

/** Injector of BookingActivity: the wiring builds one per instance through its Factory. */
public interface BookingActivitySubcomponent extends AndroidInjector<BookingActivity> {
  interface Factory extends AndroidInjector.Factory<BookingActivity> {
    @Override
    BookingActivitySubcomponent create(BookingActivity instance);
  }
}
