/*
 * Declares the injector type for RetrieveBookingFragment; Factory.create is handed the fragment
 * and returns a RetrieveBookingFragmentSubcomponent, whose inject call fills that fragment's
 * members.
 */
package fragmentbuilder;

import app.booking.list.RetrieveBookingFragment;
import dagger.android.AndroidInjector;

/** Injector of RetrieveBookingFragment: the wiring builds one per instance through its Factory. */
public interface RetrieveBookingFragmentSubcomponent extends AndroidInjector<RetrieveBookingFragment> {
  interface Factory extends AndroidInjector.Factory<RetrieveBookingFragment> {
    @Override
    RetrieveBookingFragmentSubcomponent create(RetrieveBookingFragment instance);
  }
}
