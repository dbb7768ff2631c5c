/*
 * Declares the injector type for SelectAddonsFragment; its Factory takes the fragment and returns
 * a SelectAddonsFragmentSubcomponent, whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import app.booking.addons.SelectAddonsFragment;
import dagger.android.AndroidInjector;

/** Injector of SelectAddonsFragment: the wiring builds one per instance through its Factory. */
public interface SelectAddonsFragmentSubcomponent extends AndroidInjector<SelectAddonsFragment> {
  interface Factory extends AndroidInjector.Factory<SelectAddonsFragment> {
    @Override
    SelectAddonsFragmentSubcomponent create(SelectAddonsFragment instance);
  }
}
