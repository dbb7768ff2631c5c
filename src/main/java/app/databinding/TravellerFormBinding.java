/*
 * Holds references to every view of a traveller form and the PassengerModel bound to it. The views
 * are received once in the constructor and never reassigned. setViewModel is abstract, so putting
 * model values into these views is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.passenger.PassengerModel;

public abstract class TravellerFormBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final RelativeLayout dateLayout;
    public final ConstraintLayout passengerLayout;
    public final ConstraintLayout infoLayout;
    public final TextInputEditText firstNameInput;
    public final TextView nameLabel;
    public final TextInputEditText lastNameInput;
    /**
     * middleNameInput, nationalityInput and phoneInput are typed as plain EditText, unlike the
     * other inputs, so code using these fields gets only the EditText API.
     */
    public final EditText middleNameInput;
    public final TextInputEditText birthDateInput;
    public final TextInputEditText documentInput;
    public final TextView documentLabel;
    public final EditText nationalityInput;
    public final TextInputEditText emailInput;
    public final EditText phoneInput;
    public final TextInputEditText genderInput;
    /**
     * genderLayout and nationalityLayout are LinearLayout containers, separate from the
     * TextInputLayout wrappers declared after them.
     */
    public final LinearLayout genderLayout;
    public final LinearLayout nationalityLayout;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout birthDateLayout;
    public final TextInputLayout documentLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout genderSelectLayout;
    public final TextView errorText;
    public final TextView hintText;
    public final View divider;
    /**
     * Named viewModel here, not mViewModel as in ContactFormBindingBase; getViewModel returns it,
     * and it stays null until a subclass stores a model.
     */
    protected PassengerModel viewModel;

    public PassengerModel getViewModel() {
        return viewModel;
    }

    /**
     * All 27 views are positional, so a subclass must pass them in exactly this order. Adjacent
     * parameters of the same type, such as the seven TextInputLayouts, can be swapped without a
     * compile error.
     */
    protected TravellerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout contentLayout, RelativeLayout dateLayout,
        ConstraintLayout passengerLayout, ConstraintLayout infoLayout,
        TextInputEditText firstNameInput, TextView nameLabel, TextInputEditText lastNameInput,
        EditText middleNameInput, TextInputEditText birthDateInput,
        TextInputEditText documentInput, TextView documentLabel, EditText nationalityInput,
        TextInputEditText emailInput, EditText phoneInput, TextInputEditText genderInput,
        LinearLayout genderLayout, LinearLayout nationalityLayout,
        TextInputLayout firstNameLayout, TextInputLayout lastNameLayout,
        TextInputLayout birthDateLayout, TextInputLayout documentLayout,
        TextInputLayout emailLayout, TextInputLayout phoneLayout,
        TextInputLayout genderSelectLayout, TextView errorText, TextView hintText, View divider) {
        // The local field count tells ViewDataBinding how many observable objects a subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.dateLayout = dateLayout;
        this.passengerLayout = passengerLayout;
        this.infoLayout = infoLayout;
        this.firstNameInput = firstNameInput;
        this.nameLabel = nameLabel;
        this.lastNameInput = lastNameInput;
        this.middleNameInput = middleNameInput;
        this.birthDateInput = birthDateInput;
        this.documentInput = documentInput;
        this.documentLabel = documentLabel;
        this.nationalityInput = nationalityInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.genderInput = genderInput;
        this.genderLayout = genderLayout;
        this.nationalityLayout = nationalityLayout;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.birthDateLayout = birthDateLayout;
        this.documentLayout = documentLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.genderSelectLayout = genderSelectLayout;
        this.errorText = errorText;
        this.hintText = hintText;
        this.divider = divider;
    }

    /**
     * Declared abstract so each concrete binding decides how a new model is registered and written
     * into these views.
     */
    public abstract void setViewModel(PassengerModel viewModel);
}
