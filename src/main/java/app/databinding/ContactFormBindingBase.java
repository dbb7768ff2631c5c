/*
 * Holds the contact form's views as public final fields, together with the PassengerModel that a
 * subclass's setViewModel stores and its binding pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.passenger.PassengerModel;

public abstract class ContactFormBindingBase extends ViewDataBinding {
    public final TextView countryCode;
    public final TextInputEditText emailInput;
    public final TextInputEditText mobileInput;
    public final TextInputLayout emailLayout;
    public final TextInputLayout mobileLayout;
    public final TextView titleLabel;
    /**
     * Protected so subclass listeners and setViewModel can read and assign it; null until a model
     * is set.
     */
    protected PassengerModel mViewModel;

    public PassengerModel getViewModel() {
        return mViewModel;
    }

    /**
     * Views arrive in positional order, and _localFieldCount goes to ViewDataBinding to size its
     * observable registrations.
     */
    protected ContactFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView countryCode, TextInputEditText emailInput, TextInputEditText mobileInput,
        TextInputLayout emailLayout, TextInputLayout mobileLayout, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCode = countryCode;
        this.emailInput = emailInput;
        this.mobileInput = mobileInput;
        this.emailLayout = emailLayout;
        this.mobileLayout = mobileLayout;
        this.titleLabel = titleLabel;
    }

    public abstract void setViewModel(PassengerModel viewModel);
}
