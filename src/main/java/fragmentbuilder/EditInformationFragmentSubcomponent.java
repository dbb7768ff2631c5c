/*
 * Through AndroidInjector, inject(EditInformationFragment) fills that fragment's @Inject fields;
 * Factory.create returns this subcomponent for the given fragment instance.
 */
package fragmentbuilder;

import account.EditInformationFragment;
import dagger.android.AndroidInjector;

/** Injector of EditInformationFragment: the wiring builds one per instance through its Factory. */
public interface EditInformationFragmentSubcomponent extends AndroidInjector<EditInformationFragment> {
  interface Factory extends AndroidInjector.Factory<EditInformationFragment> {
    @Override
    EditInformationFragmentSubcomponent create(EditInformationFragment instance);
  }
}
