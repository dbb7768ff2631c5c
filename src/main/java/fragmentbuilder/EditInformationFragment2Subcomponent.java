/*
 * As an AndroidInjector, its inject(EditInformationFragment2) fills that fragment's @Inject
 * fields; Factory.create returns this subcomponent for the given fragment instance.
 */
package fragmentbuilder;

import account.EditInformationFragment2;
import dagger.android.AndroidInjector;

/** Injector of EditInformationFragment2: the wiring builds one per instance through its Factory. */
public interface EditInformationFragment2Subcomponent extends AndroidInjector<EditInformationFragment2> {
  interface Factory extends AndroidInjector.Factory<EditInformationFragment2> {
    @Override
    EditInformationFragment2Subcomponent create(EditInformationFragment2 instance);
  }
}
