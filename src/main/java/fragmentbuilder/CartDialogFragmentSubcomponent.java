/*
 * Through AndroidInjector, inject(CartDialogFragment) fills the dialog's @Inject fields;
 * Factory.create returns this subcomponent type for the given instance.
 */
package fragmentbuilder;

import app.calendar.CartDialogFragment;
import dagger.android.AndroidInjector;

/** Injector of CartDialogFragment: the wiring builds one per instance through its Factory. */
public interface CartDialogFragmentSubcomponent extends AndroidInjector<CartDialogFragment> {
  interface Factory extends AndroidInjector.Factory<CartDialogFragment> {
    @Override
    CartDialogFragmentSubcomponent create(CartDialogFragment instance);
  }
}
