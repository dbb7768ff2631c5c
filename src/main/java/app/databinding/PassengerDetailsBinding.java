/*
 * Binds a PassengerModel to the ten text inputs of a passenger form in both directions.
 * setViewModel registers the model at observable slot 0, so its property changes arrive through
 * onFieldChange and onChangeJourney, which turn each known fieldId into one bit of mDirtyFlags.
 * executeBindings takes and clears those bits, re-reads only the getters whose masks match, and
 * writes the values into the views. On a pass carrying bit 0x800 it also installs the ten
 * InverseBindingListener watchers, which copy edited text back into the model. Every read and
 * write of mDirtyFlags happens under the binding's own lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.passenger.PassengerModel;
import app.resources.ContextDrawableLoader;
import se.flygbra.android.R;

public class PassengerDetailsBinding extends TravellerFormBinding {

    /**
     * No included layouts, so mapBindings works from the id table below alone.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 11..27; slots 0..10 are the root and the ten bound inputs,
     * which get their slots without an id entry.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped bindings, kept so its tag can be cleared in the constructor.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Reads firstNameInput and stores the text with setFfidNumber, the same property
     * executeBindings writes into this view under mask 0xa01. When no model is set the text is
     * dropped, as in every watcher below.
     */
    private InverseBindingListener firstNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstnameNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.firstNameInput);
            PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setFfidNumber(firstnameNumberTextString);


            }
        }
    };
    /**
     * Stores lastNameInput's text with setCountryCode, while the forward direction fills this view
     * from getCountryCode2 under mask 0x881.
     */
    private InverseBindingListener lastNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastnameNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.lastNameInput);
            PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setCountryCode(lastnameNumberTextString);


            }
        }
    };
    /**
     * Stores middleNameInput's text with setDateOfBirth, the property shown in that view under
     * mask 0x821.
     */
    private InverseBindingListener dateOfBirthWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String youthMemberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.middleNameInput);
            PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setDateOfBirth(youthMemberTextString);


            }
        }
    };
    /**
     * Stores birthDateInput's text with setEmail, the property shown there under mask 0x841.
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String youthNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.birthDateInput);
            PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setEmail(youthNumberTextString);


            }
        }
    };
    /**
     * Stores documentInput's text with setFirstName, the property shown there under mask 0x809.
     */
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.documentInput);
            PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setFirstName(phoneNumberTextString);


            }
        }
    };
    /**
     * Stores documentLabel's text with setDisplayGender, the property shown there under mask
     * 0x803.
     */
    private InverseBindingListener genderWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String genderTextString = BindingAdapters.getText(PassengerDetailsBinding.this.documentLabel);
            app.passenger.PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setDisplayGender(genderTextString);


            }
        }
    };
    /**
     * Stores nationalityInput's text with setGender, the property shown there under mask 0x805.
     */
    private InverseBindingListener membershipWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passengerTitleTextString = BindingAdapters.getText(PassengerDetailsBinding.this.nationalityInput);
            app.passenger.PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setGender(passengerTitleTextString);


            }
        }
    };
    /**
     * Stores emailInput's text with setLastName, the property shown there under mask 0x811.
     */
    private InverseBindingListener documentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String membershipNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.emailInput);
            app.passenger.PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setLastName(membershipNumberTextString);


            }
        }
    };
    /**
     * Stores phoneInput's text with setFfidPrefix. That view shows getFfidPrefix under mask 0xc01,
     * the same branch that picks the icon on firstNameInput, so if the model then reports fieldId
     * 16, bit 0x400 re-runs that branch and can swap the icon.
     */
    private InverseBindingListener nationalityWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String ffidPrefixTextString = BindingAdapters.getText(PassengerDetailsBinding.this.phoneInput);
            app.passenger.PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setFfidPrefix(ffidPrefixTextString);


            }
        }
    };
    /**
     * Stores genderInput's text with setPhoneNumber, the property shown there under mask 0x901.
     */
    private InverseBindingListener extraWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String ffidNumberTextString = BindingAdapters.getText(PassengerDetailsBinding.this.genderInput);
            app.passenger.PassengerModel journeyItem = PassengerDetailsBinding.this.viewModel;
            boolean journeyItemJavaLangObjectNull = false;

            journeyItemJavaLangObjectNull = (journeyItem != null);
            if (journeyItemJavaLangObjectNull) {

                journeyItem.setPhoneNumber(ffidNumberTextString);


            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    static {
        // Filled once when the class loads; each slot number must match the cast at that index in
        // the private constructor, e.g. R.id.view_dob at 21 becomes the final View argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.passenger_title, 11);
        sViewsWithIds.put(R.id.passenger_prefill_button, 12);
        sViewsWithIds.put(R.id.passenger_container_gender, 13);
        sViewsWithIds.put(R.id.passenger_input_layout_gender, 14);
        sViewsWithIds.put(R.id.passenger_input_gender_clickbox, 15);
        sViewsWithIds.put(R.id.passenger_input_layout_firstname, 16);
        sViewsWithIds.put(R.id.passenger_input_layout_lastname, 17);
        sViewsWithIds.put(R.id.passenger_container_dob, 18);
        sViewsWithIds.put(R.id.passenger_input_layout_dob, 19);
        sViewsWithIds.put(R.id.passenger_field_dob, 20);
        sViewsWithIds.put(R.id.view_dob, 21);
        sViewsWithIds.put(R.id.passenger_input_layout_email, 22);
        sViewsWithIds.put(R.id.passenger_container_phone, 23);
        sViewsWithIds.put(R.id.passenger_input_layout_phone, 24);
        sViewsWithIds.put(R.id.passenger_container_bra_vanner, 25);
        sViewsWithIds.put(R.id.passenger_input_layout_bra_vanner, 26);
        sViewsWithIds.put(R.id.passenger_input_bra_vanner_clickbox, 27);
    }

    /**
     * mapBindings walks root once and returns 28 slots, which the private constructor casts into
     * the superclass fields.
     */
    public PassengerDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private PassengerDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount for the single observable slot, 0, that setViewModel
        // registers. Each cast must agree with the view type found at that slot, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 1,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[25],
                (android.widget.RelativeLayout) bindings[18],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[13],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[23],
                (com.google.android.material.textfield.TextInputEditText) bindings[9],
                (android.widget.TextView) bindings[20],
                (com.google.android.material.textfield.TextInputEditText) bindings[7],
                (android.widget.EditText) bindings[5],
                (com.google.android.material.textfield.TextInputEditText) bindings[6],
                (com.google.android.material.textfield.TextInputEditText) bindings[3],
                (android.widget.TextView) bindings[1],
                (android.widget.EditText) bindings[2],
                (com.google.android.material.textfield.TextInputEditText) bindings[4],
                (android.widget.EditText) bindings[10],
                (com.google.android.material.textfield.TextInputEditText) bindings[8],
                (android.widget.LinearLayout) bindings[27],
                (android.widget.LinearLayout) bindings[15],
                (com.google.android.material.textfield.TextInputLayout) bindings[26],
                (com.google.android.material.textfield.TextInputLayout) bindings[19],
                (com.google.android.material.textfield.TextInputLayout) bindings[22],
                (com.google.android.material.textfield.TextInputLayout) bindings[16],
                (com.google.android.material.textfield.TextInputLayout) bindings[14],
                (com.google.android.material.textfield.TextInputLayout) bindings[17],
                (com.google.android.material.textfield.TextInputLayout) bindings[24],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[11],
                (android.view.View) bindings[21]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the ten bound inputs, then setRootTag stores this
        // binding on root.
        this.rootLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.middleNameInput.setTag(null);
        this.birthDateInput.setTag(null);
        this.documentInput.setTag(null);
        this.documentLabel.setTag(null);
        this.nationalityInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.genderInput.setTag(null);
        setRootTag(root);
        // Sets only bit 0x800, which every mask in executeBindings includes, so the first pass
        // reads every getter and installs the watchers.
        markAllDirty();
    }

    /**
     * Turns a model property id into its dirty bit and returns true for the ids it knows. For
     * example, fieldId 10 sets 0x8, which only mask 0x809 contains, so the next pass re-reads
     * getFirstName and rewrites documentInput alone. fieldId 0 sets 0x1, the same bit as swapping
     * the model, so every field is rebound. Any other id returns false and leaves the views as
     * they are.
     */
    private boolean onChangeJourney(PassengerModel Journey, int fieldId) {
        if (fieldId == 0) {
            // Synchronized because setters and observer callbacks may run on a different thread
            // from executeBindings, which swaps the flags under the same lock.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the PassengerModel from setViewModel, is ever registered, so every
        // other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeJourney(((PassengerModel) object), fieldId);
        }
        return false;
    }


    /**
     * Order matters: updateRegistration moves the observer from the previous model to this one
     * before the field changes, so the old model's later property changes stop arriving. Bit 0x1
     * is in every mask, so a new model rebinds all fields, and a null model writes null text into
     * all ten views.
     */
    @Override
    public void setViewModel(PassengerModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Replaces the flags instead of ORing them, so any pending single bits are dropped, since
     * 0x800 already covers every mask.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them under the lock means a change arriving during this
        // pass sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every getter in this pass uses the same model even if setViewModel runs
        // meanwhile.
        PassengerModel viewModel = this.viewModel;
        //noinspection PointlessBooleanExpression,ConstantConditions
        String viewModelDateOfBirth = null;
        String viewModelFfidPrefix = null;
        Drawable viewModelFfidPrefixIcon = null;
        String viewModelEmail = null;
        String viewModelFirstNameString = null;
        String viewModelFfidNumber = null;
        String viewModelLastName = null;
        String viewModelDisplayGender = null;
        String viewModelGender = null;
        String viewModelCountryCode2 = null;
        String viewModelPhoneNumber = null;

        // 0xfff covers all twelve bits. Inside it, each getter runs only when its mask matches and
        // a model is set; otherwise its value stays null.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0x809L) != 0 && viewModel != null) {
                viewModelFirstNameString = viewModel.getFirstName();
            }
            if ((dirtyFlags & 0x821L) != 0 && viewModel != null) {
                viewModelDateOfBirth = viewModel.getDateOfBirth();
            }
            if ((dirtyFlags & 0x805L) != 0 && viewModel != null) {
                viewModelGender = viewModel.getGender();
            }
            if ((dirtyFlags & 0x811L) != 0 && viewModel != null) {
                viewModelLastName = viewModel.getLastName();
            }
            if ((dirtyFlags & 0x841L) != 0 && viewModel != null) {
                viewModelEmail = viewModel.getEmail();
            }
            if ((dirtyFlags & 0xa01L) != 0 && viewModel != null) {
                viewModelFfidNumber = viewModel.getFfidNumber();
            }
            if ((dirtyFlags & 0x803L) != 0 && viewModel != null) {
                viewModelDisplayGender = viewModel.getDisplayGender();
            }
            if ((dirtyFlags & 0x881L) != 0 && viewModel != null) {
                viewModelCountryCode2 = viewModel.getCountryCode2();
            }
            // Runs even when viewModel is null, so an icon is still loaded using firstNameInput's
            // context; a null prefix gets the same drawable as any value other than "AY".
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    viewModelFfidPrefix = viewModel.getFfidPrefix();
                }
                // the "AY" prefix shows the Finnair icon, any other the default one
                boolean viewModelFfidPrefixIsFinnair = viewModelFfidPrefix != null && viewModelFfidPrefix.equals("AY");
                dirtyFlags |= viewModelFfidPrefixIsFinnair ? 0x2000L : 0x1000L;
                viewModelFfidPrefixIcon = ContextDrawableLoader.getDrawable(this.firstNameInput.getContext(), viewModelFfidPrefixIsFinnair ? R.drawable.ic_finnair : R.drawable.ic_bra_vanner_colored);
            }
            if ((dirtyFlags & 0x901L) != 0 && viewModel != null) {
                viewModelPhoneNumber = viewModel.getPhoneNumber();
            }
        }

        // All writes come after all reads, each guarded by the same mask as its read, so a view is
        // only touched when its value was freshly read.
        if ((dirtyFlags & 0xa01L) != 0) {
            BindingAdapters.setText(this.firstNameInput, viewModelFfidNumber);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.setEndDrawable(this.firstNameInput, viewModelFfidPrefixIcon);
            BindingAdapters.setStartDrawable(this.firstNameInput, viewModelFfidPrefixIcon);
            BindingAdapters.setText(this.phoneInput, viewModelFfidPrefix);
        }
        // The watchers are handed to their inputs only on a pass that carries bit 0x800, normally
        // the first one after markAllDirty; later passes do not touch them.
        if ((dirtyFlags & 0x800L) != 0) {
            BindingAdapters.setTextWatcher(this.firstNameInput, null, null, null, firstNameWatcher);
            BindingAdapters.setTextWatcher(this.lastNameInput, null, null, null, lastNameWatcher);
            BindingAdapters.setTextWatcher(this.middleNameInput, null, null, null, dateOfBirthWatcher);
            BindingAdapters.setTextWatcher(this.birthDateInput, null, null, null, emailWatcher);
            BindingAdapters.setTextWatcher(this.documentInput, null, null, null, phoneWatcher);
            BindingAdapters.setTextWatcher(this.documentLabel, null, null, null, genderWatcher);
            BindingAdapters.setTextWatcher(this.nationalityInput, null, null, null, membershipWatcher);
            BindingAdapters.setTextWatcher(this.emailInput, null, null, null, documentWatcher);
            BindingAdapters.setTextWatcher(this.phoneInput, null, null, null, nationalityWatcher);
            BindingAdapters.setTextWatcher(this.genderInput, null, null, null, extraWatcher);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            BindingAdapters.setText(this.lastNameInput, viewModelCountryCode2);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            BindingAdapters.setText(this.middleNameInput, viewModelDateOfBirth);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            BindingAdapters.setText(this.birthDateInput, viewModelEmail);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            BindingAdapters.setText(this.documentInput, viewModelFirstNameString);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            BindingAdapters.setText(this.documentLabel, viewModelDisplayGender);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            BindingAdapters.setText(this.nationalityInput, viewModelGender);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            BindingAdapters.setText(this.emailInput, viewModelLastName);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            BindingAdapters.setText(this.genderInput, viewModelPhoneNumber);
        }
    }

    /**
     * True from construction, because the flags start at -1, until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
