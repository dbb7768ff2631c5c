/*
 * As an AndroidInjector, its inject(ConfirmPaymentFragment) fills that fragment's @Inject fields;
 * Factory.create returns this subcomponent for the given fragment instance.
 */
package fragmentbuilder;

import confirmation.ConfirmPaymentFragment;
import dagger.android.AndroidInjector;

/** Injector of ConfirmPaymentFragment: the wiring builds one per instance through its Factory. */
public interface ConfirmPaymentFragmentSubcomponent extends AndroidInjector<ConfirmPaymentFragment> {
  interface Factory extends AndroidInjector.Factory<ConfirmPaymentFragment> {
    @Override
    ConfirmPaymentFragmentSubcomponent create(ConfirmPaymentFragment instance);
  }
}
