/*
 * Declares the injector type for LoginFragment: Factory.create receives the fragment and returns
 * an injector whose inject call fills its members.
 */
package fragmentbuilder;

import app.login.LoginFragment;
import dagger.android.AndroidInjector;

/** Injector of LoginFragment: the wiring builds one per instance through its Factory. */
public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
  interface Factory extends AndroidInjector.Factory<LoginFragment> {
    @Override
    LoginFragmentSubcomponent create(LoginFragment instance);
  }
}
