/*
 * Binds an observable Ticket to a passenger-count screen. Each passenger category gets a count
 * text and a layout whose visibility follows that category's enabled flag, and a button is enabled
 * only when the total is above zero. At construction the views are located once into a 68-slot
 * array and handed to the TicketBinding superclass. Ticket changes arrive through setTicket or
 * through property-change callbacks routed by onFieldChange, and each one sets a bit in
 * mDirtyFlags. executeBindings later snapshots those bits and rewrites only the views whose inputs
 * changed. All flag updates happen under the instance lock, because callbacks and the rebind pass
 * can run on different threads.
 */
package app.databinding;

import adapters.BindingAdapters;
import android.flygbra.com.amadeus.model.Ticket;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import se.flygbra.android.R;

public class TicketPassengersBinding extends TicketBinding  {

    /**
     * Null because no included layout is bound as a child binding, so the view with R.id.include,
     * slot 17, is handed over as a plain View.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Covers slots 17 to 67, one entry each (51 ids for 51 slots). Slots 0 to 16 are absent,
        // so mapBindings must find those views through their layout binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topmargin, 18);
        sViewsWithIds.put(R.id.guideline3, 62);
        sViewsWithIds.put(R.id.separator1, 33);
        sViewsWithIds.put(R.id.text_youth, 36);
        sViewsWithIds.put(R.id.text_adult, 29);
        sViewsWithIds.put(R.id.layout_arrow_type, 24);
        sViewsWithIds.put(R.id.textFieldStudent, 42);
        sViewsWithIds.put(R.id.layout_nb_adults, 30);
        sViewsWithIds.put(R.id.cardview_nb_tickets, 26);
        sViewsWithIds.put(R.id.text_title, 25);
        sViewsWithIds.put(R.id.guideline6, 48);
        sViewsWithIds.put(R.id.textFieldType, 23);
        sViewsWithIds.put(R.id.textFieldInfant, 63);
        sViewsWithIds.put(R.id.cardview_type, 22);
        sViewsWithIds.put(R.id.separator5, 54);
        sViewsWithIds.put(R.id.textFieldSenior, 49);
        sViewsWithIds.put(R.id.guideline5, 41);
        sViewsWithIds.put(R.id.button_senior_minus, 52);
        sViewsWithIds.put(R.id.text_infant, 64);
        sViewsWithIds.put(R.id.separator2, 61);
        sViewsWithIds.put(R.id.textFieldAdult, 28);
        sViewsWithIds.put(R.id.button_child_minus, 59);
        sViewsWithIds.put(R.id.guideline1, 27);
        sViewsWithIds.put(R.id.text_student, 43);
        sViewsWithIds.put(R.id.button_youth_minus, 38);
        sViewsWithIds.put(R.id.layout_arrow_purpose, 21);
        sViewsWithIds.put(R.id.text_child, 57);
        sViewsWithIds.put(R.id.text_senior, 50);
        sViewsWithIds.put(R.id.button_student_minus, 45);
        sViewsWithIds.put(R.id.guideline4, 34);
        sViewsWithIds.put(R.id.button_adult_minus, 31);
        sViewsWithIds.put(R.id.button_youth_plus, 39);
        sViewsWithIds.put(R.id.button_child_plus, 60);
        sViewsWithIds.put(R.id.textFieldChild, 56);
        sViewsWithIds.put(R.id.layout_nb_infant, 65);
        sViewsWithIds.put(R.id.cardview_purpose, 19);
        sViewsWithIds.put(R.id.layout_nb_youth, 37);
        sViewsWithIds.put(R.id.guideline2, 55);
        sViewsWithIds.put(R.id.layout_nb_senior, 51);
        sViewsWithIds.put(R.id.layout_nb_children, 58);
        sViewsWithIds.put(R.id.separator4, 47);
        sViewsWithIds.put(R.id.textFieldPurpose, 20);
        sViewsWithIds.put(R.id.button_student_plus, 46);
        sViewsWithIds.put(R.id.button_senior_plus, 53);
        sViewsWithIds.put(R.id.button_infant_minus, 66);
        sViewsWithIds.put(R.id.button_infant_plus, 67);
        sViewsWithIds.put(R.id.button_adult_plus, 32);
        sViewsWithIds.put(R.id.separator3, 40);
        sViewsWithIds.put(R.id.include, 17);
        sViewsWithIds.put(R.id.textFieldYouth, 35);
        sViewsWithIds.put(R.id.layout_nb_student, 44);
    }

    /**
     * Slot 0 of the mapped array; kept private because the superclass constructor receives no
     * parameter for it.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists. The
     * constructor's invalidateAll then narrows this to 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns an array of 68 entries, indexes 0 to
     * 67. It places each view by its binding tag or by its id in sViewsWithIds, and leaves a slot
     * null if no view matches.
     */
    public TicketPassengersBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }

    /**
     * The value 1 is the local field count: one observed model, the Ticket, registered later at
     * index 0 by setTicket.
     */
    private TicketPassengersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the type the superclass expects for that slot; if the layout puts a view
        // of another type at that index, construction fails here with a ClassCastException.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
                , (ImageView) bindings[59]
                , (ImageView) bindings[60]
                , (ImageView) bindings[66]
                , (ImageView) bindings[67]
                , (ImageView) bindings[52]
                , (ImageView) bindings[53]
                , (ImageView) bindings[45]
                , (ImageView) bindings[46]
                , (ImageView) bindings[38]
                , (ImageView) bindings[39]
                , (androidx.cardview.widget.CardView) bindings[26]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (androidx.cardview.widget.CardView) bindings[22]
                , (androidx.constraintlayout.widget.Guideline) bindings[27]
                , (androidx.constraintlayout.widget.Guideline) bindings[55]
                , (androidx.constraintlayout.widget.Guideline) bindings[62]
                , (androidx.constraintlayout.widget.Guideline) bindings[34]
                , (androidx.constraintlayout.widget.Guideline) bindings[41]
                , (androidx.constraintlayout.widget.Guideline) bindings[48]
                , (android.view.View) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.FrameLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[58]
                , (LinearLayout) bindings[65]
                , (LinearLayout) bindings[51]
                , (LinearLayout) bindings[44]
                , (LinearLayout) bindings[37]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.Button) bindings[16]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[61]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[47]
                , (android.view.View) bindings[54]
                , (TextView) bindings[29]
                , (TextView) bindings[57]
                , (TextView) bindings[28]
                , (TextView) bindings[56]
                , (TextView) bindings[63]
                , (TextView) bindings[20]
                , (TextView) bindings[49]
                , (TextView) bindings[42]
                , (TextView) bindings[23]
                , (TextView) bindings[35]
                , (TextView) bindings[64]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[50]
                , (TextView) bindings[43]
                , (TextView) bindings[2]
                , (TextView) bindings[25]
                , (TextView) bindings[36]
                , (TextView) bindings[15]
                , (View) bindings[18]
        );
        // Clears the binding tags that mapBindings used to find slots 0 to 16, so those views'
        // tags are free again once located.
        this.summaryLayout.setTag(null);
        this.ticketLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.detailsLayout.setTag(null);
        this.passengersLayout.setTag(null);
        this.servicesLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.continueButton.setTag(null);
        this.airlineText.setTag(null);
        this.aircraftText.setTag(null);
        this.durationText.setTag(null);
        this.stopsText.setTag(null);
        this.departureTimeText.setTag(null);
        this.arrivalTimeText.setTag(null);
        this.departureDateText.setTag(null);
        this.ticketNumberText.setTag(null);
        this.passengersTitle.setTag(null);
        // setRootTag links this binding to its root view. invalidateAll must come last, after
        // every field is set, because the first rebind reads those fields.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which still loses nothing: 0x100 lies inside every mask that
     * executeBindings tests, so each branch runs and every bound view is rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
                // bit 0x100 forces every binding to be refreshed
                mDirtyFlags = 0x100L;
        }
        // Only schedules executeBindings; nothing is written to the views inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts, including bits set by a callback after the last rebind; the lock
        // keeps this read consistent with executeBindings clearing the field.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTicket(Ticket Ticket) {
        // Moves the change listener at local field 0 onto the new Ticket, so later property
        // changes on it reach onFieldChange with localFieldId 0.
        updateRegistration(0, Ticket);
        this.ticket = Ticket;
        synchronized(this) {
                // 0x1 marks the whole Ticket as replaced; every mask used in executeBindings
                // contains it, so all of the Ticket's values are re-read.
                mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its property with id 33 changed, separately from
        // refreshing this binding's own views.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Returning true makes ViewDataBinding schedule a rebind, and
        // returning false drops the change.
        switch (localFieldId) {
            case 0 :
                return onChangeTicket((Ticket) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each Ticket property id to one dirty bit: 0 gives 0x1, 17 gives 0x2, 22 gives 0x4, 21
     * gives 0x8, 20 gives 0x10, 18 gives 0x20, 19 gives 0x40 and 34 gives 0x80. For example, id 17
     * sets 0x2, which only the 0x103 mask includes, so only airlineText is rewritten.
     */
    private boolean onChangeTicket(Ticket Ticket, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // An unlisted property id changes no bit and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared in one locked step. A change that arrives while views are
        // being written sets fresh bits and causes another pass, instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Ticket ticket = this.ticket;
        java.lang.String ticketNbStudentsInt = null;
        java.lang.String stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm;
        java.lang.String stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip;
        int ticketIsChildrenEnabledViewVISIBLEViewGONE;
        int ticketIsYouthEnabledViewVISIBLEViewGONE;
        java.lang.String ticketNbChildrenInt;
        int ticketIsInfantEnabledViewVISIBLEViewGONE;
        java.lang.String ticketNbYouthsInt;
        int ticketIsSeniorEnabledViewVISIBLEViewGONE;
        boolean ticketTotalInt0;
        int ticketIsStudentEnabledViewVISIBLEViewGONE;
        int ticketNbInfantsInt0ViewVISIBLEViewGONE;
        java.lang.String stringValuePassengersTitleAndroidStringUmAndroidStringHintLimitInfantToString;
        java.lang.String ticketNbAdultsInt;
        java.lang.String ticketNbSeniorsInt;
        int ticketIsAdultEnabledViewVISIBLEViewGONE;
        java.lang.String ticketNbInfantsInt;
        // 0x1ff is the union of the whole-ticket bit 0x1, the eight property bits up to 0x80, and
        // the invalidate bit 0x100; if none of these are set, only the placeholder values in the
        // else branch are produced.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // A null ticket counts as zero infants. For example, getNbInfants returning 2 gives
            // the text "2" and VISIBLE; returning 0 gives "0" and GONE.
            if ((dirtyFlags & 0x141L) != 0) {
                int ticketNbInfants = 0;
                if (ticket != null) {
                    ticketNbInfants = ticket.getNbInfants();
                }
                ticketNbInfantsInt = "" + ticketNbInfants;
                boolean ticketNbInfantsInt0 = ticketNbInfants > 0;
                if ((dirtyFlags & 0x141L) != 0) {
                    // Branch-result bits such as 0x40000 and 0x20000 are ORed into the local copy
                    // only, so they never reach mDirtyFlags.
                    dirtyFlags |= ticketNbInfantsInt0 ? 0x40000L : 0x20000L;
                }
                ticketNbInfantsInt0ViewVISIBLEViewGONE = ticketNbInfantsInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                ticketNbInfantsInt = null;
                ticketNbInfantsInt0ViewVISIBLEViewGONE = 0;
            }
            // Runs only on a whole-ticket change (0x1) or an invalidate (0x100); no single
            // property id sets a bit that reaches the enabled flags or the type and purpose
            // strings.
            if ((dirtyFlags & 0x101L) != 0) {
                boolean ticketIsSeniorEnabled = false;
                boolean ticketIsChildrenEnabled = false;
                java.lang.String stringValuePassengersTitleAndroidStringAdultAndroidStringStudentAndroidStringYouthAndroidStringSeniorAndroidStringUm = null;
                boolean ticketIsAdultEnabled = false;
                boolean ticketIsInfantEnabled = false;
                boolean ticketIsYouthEnabled = false;
                boolean ticketIsStudentEnabled = false;
                if (ticket != null) {
                    ticketIsSeniorEnabled = ticket.isSeniorEnabled();
                    ticketIsChildrenEnabled = ticket.isChildrenEnabled();
                    // getTicketType receives six localized strings, resolved through
                    // passengersTitle's Resources. The result is not shown directly; it becomes
                    // the format argument for hint_limit_infant below.
                    stringValuePassengersTitleAndroidStringAdultAndroidStringStudentAndroidStringYouthAndroidStringSeniorAndroidStringUm = ticket.getTicketType(passengersTitle.getResources()
                                    .getString(R.string.adult)
                                    , passengersTitle.getResources().getString(R.string.adult)
                                    , passengersTitle.getResources().getString(R.string.student)
                                    , passengersTitle.getResources().getString(R.string.youth)
                                    , passengersTitle.getResources().getString(R.string.senior)
                                    , passengersTitle.getResources().getString(R.string.um));
                    ticketIsAdultEnabled = ticket.isAdultEnabled();
                    // Same Ticket method with the six ticket_type strings; its result is shown in
                    // ticketNumberText.
                    stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm = ticket.getTicketType(ticketNumberText.getResources()
                                    .getString(R.string.ticket_type_regular)
                                    , ticketNumberText.getResources().getString(R.string.ticket_type_agreement)
                                    , ticketNumberText.getResources().getString(R.string.ticket_type_student)
                                    , ticketNumberText.getResources().getString(R.string.ticket_type_youth)
                                    , ticketNumberText.getResources().getString(R.string.ticket_type_senior)
                                    , ticketNumberText.getResources().getString(R.string.ticket_type_um));
                    ticketIsInfantEnabled = ticket.isInfantEnabled();
                    ticketIsYouthEnabled = ticket.isYouthEnabled();
                    ticketIsStudentEnabled = ticket.isStudentEnabled();
                    // The Ticket chooses among the business, personal and trip strings; the result
                    // goes to departureDateText.
                    stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip = ticket.displayPurposeSelection(departureDateText.getResources()
                                    .getString(R.string.business)
                                    , departureDateText.getResources().getString(R.string.personal)
                                    , departureDateText.getResources().getString(R.string.trip));
                } else {
                    stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm = null;
                    stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip = null;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsSeniorEnabled ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsChildrenEnabled ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsAdultEnabled ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsInfantEnabled ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsYouthEnabled ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    dirtyFlags |= ticketIsStudentEnabled ? 0x10000L : 0x8000L;
                }
                // Each enabled flag becomes VISIBLE when true and GONE when false, so a disabled
                // category takes no space in the layout.
                ticketIsSeniorEnabledViewVISIBLEViewGONE = ticketIsSeniorEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                ticketIsChildrenEnabledViewVISIBLEViewGONE = ticketIsChildrenEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                // The string from getTicketType is inserted into the hint_limit_infant resource
                // format; the result becomes passengersTitle's text.
                stringValuePassengersTitleAndroidStringUmAndroidStringHintLimitInfantToString = passengersTitle.getResources().getString(R.string.hint_limit_infant
                                , stringValuePassengersTitleAndroidStringAdultAndroidStringStudentAndroidStringYouthAndroidStringSeniorAndroidStringUm);
                ticketIsAdultEnabledViewVISIBLEViewGONE = ticketIsAdultEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                ticketIsInfantEnabledViewVISIBLEViewGONE = ticketIsInfantEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                ticketIsYouthEnabledViewVISIBLEViewGONE = ticketIsYouthEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                ticketIsStudentEnabledViewVISIBLEViewGONE = ticketIsStudentEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                stringValuePassengersTitleAndroidStringUmAndroidStringHintLimitInfantToString = null;
                stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm = null;
                stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip = null;
                ticketIsAdultEnabledViewVISIBLEViewGONE = 0;
                ticketIsInfantEnabledViewVISIBLEViewGONE = 0;
                ticketIsYouthEnabledViewVISIBLEViewGONE = 0;
                ticketIsSeniorEnabledViewVISIBLEViewGONE = 0;
                ticketIsChildrenEnabledViewVISIBLEViewGONE = 0;
                ticketIsStudentEnabledViewVISIBLEViewGONE = 0;
            }
            // Each count shares bit 0x1 and bit 0x100 and adds its own property bit; for example,
            // 0x105 adds 0x4, the bit for id 22. A null ticket shows "0".
            if ((dirtyFlags & 0x105L) != 0) {
                ticketNbYouthsInt = "" + (ticket != null ? ticket.getNbYouths() : 0);
            } else {
                ticketNbYouthsInt = null;
            }
            if ((dirtyFlags & 0x121L) != 0) {
                ticketNbChildrenInt = "" + (ticket != null ? ticket.getNbChildren() : 0);
            } else {
                ticketNbChildrenInt = null;
            }
            if ((dirtyFlags & 0x103L) != 0) {
                ticketNbAdultsInt = "" + (ticket != null ? ticket.getNbAdults() : 0);
            } else {
                ticketNbAdultsInt = null;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                ticketNbSeniorsInt = "" + (ticket != null ? ticket.getNbSeniors() : 0);
            } else {
                ticketNbSeniorsInt = null;
            }
            // There is no else branch: ticketNbStudentsInt keeps its null initializer, and it is
            // only written to a view under this same 0x109 mask.
            if ((0x109L & dirtyFlags) != 0) {
                ticketNbStudentsInt = "" + (ticket != null ? ticket.getNbStudents() : 0);
            }
            // Combines the total bit 0x80 with 0x1 and 0x100; a null ticket counts as a total of
            // 0, which gives false.
            if ((dirtyFlags & 0x181L) != 0) {
                ticketTotalInt0 = (ticket != null ? ticket.getTotal() : 0) > 0;
            } else {
                ticketTotalInt0 = false;
            }
        } else {
            stringValuePassengersTitleAndroidStringUmAndroidStringHintLimitInfantToString = null;
            ticketNbAdultsInt = null;
            ticketNbInfantsInt = null;
            stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm = null;
            stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip = null;
            ticketNbChildrenInt = null;
            ticketNbYouthsInt = null;
            ticketNbSeniorsInt = null;
            ticketTotalInt0 = false;
            ticketIsYouthEnabledViewVISIBLEViewGONE = 0;
            ticketIsStudentEnabledViewVISIBLEViewGONE = 0;
            ticketIsAdultEnabledViewVISIBLEViewGONE = 0;
            ticketIsChildrenEnabledViewVISIBLEViewGONE = 0;
            ticketIsInfantEnabledViewVISIBLEViewGONE = 0;
            ticketIsSeniorEnabledViewVISIBLEViewGONE = 0;
            ticketNbInfantsInt0ViewVISIBLEViewGONE = 0;
        }
        // Applies the enabled-flag results. Each layout is paired with one category: summaryLayout
        // with adult, ticketLayout with children, footerLayout with infant, detailsLayout with
        // senior, passengersLayout with student and servicesLayout with youth.
        if ((dirtyFlags & 0x101L) != 0) {
            this.summaryLayout.setVisibility(ticketIsAdultEnabledViewVISIBLEViewGONE);
            this.ticketLayout.setVisibility(ticketIsChildrenEnabledViewVISIBLEViewGONE);
            this.footerLayout.setVisibility(ticketIsInfantEnabledViewVISIBLEViewGONE);
            this.detailsLayout.setVisibility(ticketIsSeniorEnabledViewVISIBLEViewGONE);
            this.passengersLayout.setVisibility(ticketIsStudentEnabledViewVISIBLEViewGONE);
            this.servicesLayout.setVisibility(ticketIsYouthEnabledViewVISIBLEViewGONE);
            BindingAdapters.setText(this.departureDateText, stringValueDepartureDateTextAndroidStringBusinessAndroidStringPersonalAndroidStringTrip);
            BindingAdapters.setText(this.ticketNumberText, stringValueTicketNumberTextAndroidStringTicketTypeRegularAndroidStringTicketTypeAgreementAndroidStringTicketTypeStudentAndroidStringTicketTypeYouthAndroidStringTicketTypeSeniorAndroidStringTicketTypeUm);
            // BindingAdapters.setText receives null when the ticket is null; what it does with
            // null depends on that adapter.
            BindingAdapters.setText(this.passengersTitle, stringValuePassengersTitleAndroidStringUmAndroidStringHintLimitInfantToString);
        }
        // The button is enabled only for a total above zero; for example, a total of 0 disables it
        // and a total of 3 enables it.
        if ((dirtyFlags & 0x181L) != 0) {
            this.continueButton.setEnabled(ticketTotalInt0);
        }
        // Adult count text; a change to id 17 alone (bit 0x2) reaches only this write.
        if ((dirtyFlags & 0x103L) != 0) {
            BindingAdapters.setText(this.airlineText, ticketNbAdultsInt);
        }
        // Children count text, refreshed by id 18 through bit 0x20.
        if ((dirtyFlags & 0x121L) != 0) {
            BindingAdapters.setText(this.aircraftText, ticketNbChildrenInt);
        }
        // Infant count text. passengersTitle's visibility also follows the infant count, while its
        // text is written under the 0x101 mask; the two are set in separate passes when only one
        // mask matches.
        if ((dirtyFlags & 0x141L) != 0) {
            BindingAdapters.setText(this.durationText, ticketNbInfantsInt);
            this.passengersTitle.setVisibility(ticketNbInfantsInt0ViewVISIBLEViewGONE);
        }
        // Senior count text, refreshed by id 20 through bit 0x10.
        if ((0x111L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.stopsText, ticketNbSeniorsInt);
        }
        // Student count text, refreshed by id 21 through bit 0x8.
        if ((0x109L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.departureTimeText, ticketNbStudentsInt);
        }
        // Youth count text, refreshed by id 22 through bit 0x4.
        if ((dirtyFlags & 0x105L) != 0) {
            BindingAdapters.setText(this.arrivalTimeText, ticketNbYouthsInt);
        }
    }
}
