/*
 * Declares the injector type for StationPickerFragment: Factory.create takes one fragment instance
 * and returns an injector whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import ui.stations.StationPickerFragment;
import dagger.android.AndroidInjector;

/** Injector of StationPickerFragment: the wiring builds one per instance through its Factory. */
public interface StationPickerFragmentSubcomponent extends AndroidInjector<StationPickerFragment> {
  interface Factory extends AndroidInjector.Factory<StationPickerFragment> {
    @Override
    StationPickerFragmentSubcomponent create(StationPickerFragment instance);
  }
}
