/*
 * Declares the injector type for MyAccountFragment: Factory.create is passed the fragment and
 * returns a MyAccountFragmentSubcomponent that fills its members on inject.
 */
package fragmentbuilder;

import account.MyAccountFragment;
import dagger.android.AndroidInjector;

/** Injector of MyAccountFragment: the wiring builds one per instance through its Factory. */
public interface MyAccountFragmentSubcomponent extends AndroidInjector<MyAccountFragment> {
  interface Factory extends AndroidInjector.Factory<MyAccountFragment> {
    @Override
    MyAccountFragmentSubcomponent create(MyAccountFragment instance);
  }
}
