/*
 * Declares the injector type for PaymentFragment: Factory.create receives the fragment and returns
 * a PaymentFragmentSubcomponent that fills its members on inject.
 */
package fragmentbuilder;

import booking.payment.PaymentFragment;
import dagger.android.AndroidInjector;

/** Injector of PaymentFragment: the wiring builds one per instance through its Factory. */
public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentFragment> {
  interface Factory extends AndroidInjector.Factory<PaymentFragment> {
    @Override
    PaymentFragmentSubcomponent create(PaymentFragment instance);
  }
}
