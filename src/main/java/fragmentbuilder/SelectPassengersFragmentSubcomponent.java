/*
 * Declares the injector type for SelectPassengersFragment; Factory.create is handed the fragment
 * and returns a SelectPassengersFragmentSubcomponent, whose inject call fills that fragment's
 * members.
 */
package fragmentbuilder;

import app.passenger.SelectPassengersFragment;
import dagger.android.AndroidInjector;

/** Injector of SelectPassengersFragment: the wiring builds one per instance through its Factory. */
public interface SelectPassengersFragmentSubcomponent extends AndroidInjector<SelectPassengersFragment> {
  interface Factory extends AndroidInjector.Factory<SelectPassengersFragment> {
    @Override
    SelectPassengersFragmentSubcomponent create(SelectPassengersFragment instance);
  }
}
