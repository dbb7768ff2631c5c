/*
 * Declares the injector type for SelectFlightFragment: Factory.create receives one fragment
 * instance and returns an injector whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import app.booking.selectflight.SelectFlightFragment;
import dagger.android.AndroidInjector;

/** Injector of SelectFlightFragment: the wiring builds one per instance through its Factory. */
public interface SelectFlightFragmentSubcomponent extends AndroidInjector<SelectFlightFragment> {
  interface Factory extends AndroidInjector.Factory<SelectFlightFragment> {
    @Override
    SelectFlightFragmentSubcomponent create(SelectFlightFragment instance);
  }
}
