/*
 * Dagger generates this subcomponent for the payment web view screen; the Factory override narrows
 * create's result from AndroidInjector to this subcomponent type.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity;
import dagger.android.AndroidInjector;

/** Injector of PaymentWebViewActivity: the wiring builds one per instance through its Factory. */
public interface PaymentWebViewActivitySubcomponent extends AndroidInjector<PaymentWebViewActivity> {
  interface Factory extends AndroidInjector.Factory<PaymentWebViewActivity> {
    @Override
    PaymentWebViewActivitySubcomponent create(PaymentWebViewActivity instance);
  }
}
