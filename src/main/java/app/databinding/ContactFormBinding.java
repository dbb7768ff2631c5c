/*
 * Two-way binds a PassengerModel's email and phone number to two text inputs. From model to view,
 * the model is observed in slot 0; its change callbacks set bits in mDirtyFlags (0x1 whole model,
 * 0x2 email, 0x4 phone), and executeBindings rewrites only the inputs those bits cover. From view
 * to model, watchers attached on the full pass (bit 0x8) call emailListener or mobileListener,
 * which copy the current text into the model. Until setViewModel supplies a model, text typed in
 * either input is not stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import binding.BindingAdapters;
import app.passenger.PassengerModel;

public class ContactFormBinding extends ContactFormBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.contact_title, 3);
        sViewsWithIds.put(se.flygbra.android.R.id.contact_input_layout_email, 4);
        sViewsWithIds.put(se.flygbra.android.R.id.contact_field_country_code, 5);
        sViewsWithIds.put(se.flygbra.android.R.id.contact_input_layout_mobile, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Reads the email input's text and passes it to setEmail when a model is set.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.setEmail((String) text)
            java.lang.String text = BindingAdapters.getTextString(emailInput);
            app_viewModel: {
            }
            PassengerModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setEmail(text);
            }
        }
    };
    /**
     * Reads the mobile input's text and passes it to setPhoneNumber when a model is set.
     */
    private InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.setPhoneNumber((String) text)
            java.lang.String text = BindingAdapters.getTextString(mobileInput);
            PassengerModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPhoneNumber(text);
            }
        }
    };
    /**
     * Starts at -1, so hasPendingBindings reports true from construction until the first pass
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ContactFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the slot 0 that setViewModel registers; the arguments follow
        // the ContactFormBindingBase constructor order: country code, email input, mobile input,
        // email layout, mobile layout, title.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.emailInput.setTag(null);
        this.mobileInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0 is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((PassengerModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps model property ids to dirty bits: 0 (all properties) sets 0x1, 9 sets 0x2 for email and
     * 25 sets 0x4 for phone. Returning true asks for a rebind, while an unknown id returns false
     * and causes none.
     */
    private boolean onViewModelChange(PassengerModel ViewModel, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // email changed
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // phone number changed
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PassengerModel ViewModel) {
        // Registers first, so change callbacks from the new model reach onFieldChange through slot
        // 0 before it is stored and read.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * 0x8 is the only bit that attaches the text watchers, so they are attached on the full pass
     * and not on every model change.
     */
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PassengerModel viewModel = mViewModel;
        java.lang.String viewModelPhoneNumberJavaLangStringNull = null;
        java.lang.String viewModelEmailJavaLangStringNull = null;
        // 0xf is true for any of the four bits.
        boolean jSizeMoreThanOne = (dirtyFlags & 0xfL) != 0;
        if (jSizeMoreThanOne) {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // 0xb is 0x1, 0x2 and 0x8, so the email is re-read on a model swap, an email change or
            // the full pass. Example: fieldId 25 sets 0x4, and 0x4 & 0xb is 0, so the email input
            // keeps its text.
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.getEmail()
                        viewModelEmailJavaLangStringNull = viewModel.getEmail();
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.getPhoneNumber()
                        viewModelPhoneNumberJavaLangStringNull = viewModel.getPhoneNumber();
                }
            }
        }

        // With no model the value stays null and is still passed to setText.
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.setText(this.emailInput, viewModelEmailJavaLangStringNull);
        }
        // Attaches the inverse listeners to both inputs only on the full pass.
        if((dirtyFlags & 0x8L) != 0) {
                BindingAdapters.setTextWatcher(this.emailInput, null, null, null, emailListener);
                BindingAdapters.setTextWatcher(this.mobileInput, null, null, null, mobileListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setText(this.mobileInput, viewModelPhoneNumberJavaLangStringNull);
        }
    }
}
