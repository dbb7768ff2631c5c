/*
 * Declares the injector type for MyTripsFragment; Factory.create takes the fragment and returns a
 * MyTripsFragmentSubcomponent, whose inject call fills its members.
 */
package fragmentbuilder;

import app.booking.list.MyTripsFragment;
import dagger.android.AndroidInjector;

/** Injector of MyTripsFragment: the wiring builds one per instance through its Factory. */
public interface MyTripsFragmentSubcomponent extends AndroidInjector<MyTripsFragment> {
  interface Factory extends AndroidInjector.Factory<MyTripsFragment> {
    @Override
    MyTripsFragmentSubcomponent create(MyTripsFragment instance);
  }
}
