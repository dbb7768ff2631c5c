/*
 * Declares the injector type for ResetPasswordFragment: Factory.create takes one fragment instance
 * and returns an injector whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import auth.password.ResetPasswordFragment;
import dagger.android.AndroidInjector;

/** Injector of ResetPasswordFragment: the wiring builds one per instance through its Factory. */
public interface ResetPasswordFragmentSubcomponent extends AndroidInjector<ResetPasswordFragment> {
  interface Factory extends AndroidInjector.Factory<ResetPasswordFragment> {
    @Override
    ResetPasswordFragmentSubcomponent create(ResetPasswordFragment instance);
  }
}
