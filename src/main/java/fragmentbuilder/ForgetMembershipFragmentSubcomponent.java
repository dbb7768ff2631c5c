/*
 * Declares the injector type for ForgetMembershipFragment; its Factory is given the fragment and
 * returns a ForgetMembershipFragmentSubcomponent, whose inject call sets that fragment's members.
 */
package fragmentbuilder;

import account.ForgetMembershipFragment;
import dagger.android.AndroidInjector;

/** Injector of ForgetMembershipFragment: the wiring builds one per instance through its Factory. */
public interface ForgetMembershipFragmentSubcomponent extends AndroidInjector<ForgetMembershipFragment> {
  interface Factory extends AndroidInjector.Factory<ForgetMembershipFragment> {
    @Override
    ForgetMembershipFragmentSubcomponent create(ForgetMembershipFragment instance);
  }
}
