/*
 * Declares the injector type for SearchFlightFragment: Factory.create takes one fragment instance
 * and returns an injector whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import app.flight.search.SearchFlightFragment;
import dagger.android.AndroidInjector;

/** Injector of SearchFlightFragment: the wiring builds one per instance through its Factory. */
public interface SearchFlightFragmentSubcomponent extends AndroidInjector<SearchFlightFragment> {
  interface Factory extends AndroidInjector.Factory<SearchFlightFragment> {
    @Override
    SearchFlightFragmentSubcomponent create(SearchFlightFragment instance);
  }
}
