/*
 * Dagger generates this subcomponent for the trip details screen; the override makes create return
 * this subcomponent type instead of a plain AndroidInjector.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.trips.BookingDetailsActivity;
import dagger.android.AndroidInjector;

/** Injector of BookingDetailsActivity: the wiring builds one per instance through its Factory. */
public interface BookingDetailsActivitySubcomponent extends AndroidInjector<BookingDetailsActivity> {
  interface Factory extends AndroidInjector.Factory<BookingDetailsActivity> {
    @Override
    BookingDetailsActivitySubcomponent create(BookingDetailsActivity instance);
  }
}
