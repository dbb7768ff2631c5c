/*
 * Declares a second injector type for FlightDetailsFragment, beside
 * FlightDetailsFragmentSubcomponent; its Factory takes the fragment and returns an injector that
 * fills its members.
 */
package fragmentbuilder;

import app.booking.list.FlightDetailsFragment;
import dagger.android.AndroidInjector;

/** Injector of FlightDetailsFragment: the wiring builds one per instance through its Factory. */
public interface MainFlightDetailsFragmentSubcomponent extends AndroidInjector<FlightDetailsFragment> {
  interface Factory extends AndroidInjector.Factory<FlightDetailsFragment> {
    @Override
    MainFlightDetailsFragmentSubcomponent create(FlightDetailsFragment instance);
  }
}
