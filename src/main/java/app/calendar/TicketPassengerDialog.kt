/*
 * Runs a full-size dialog where the user builds a passenger mix on a Ticket: a trip purpose, a
 * ticket type, and a count per passenger category that plus and minus buttons change.
 * onViewCreated loads the Ticket and a business-user flag from the fragment arguments, and
 * onSaveInstanceState writes them back there. The binding displays the counts, while the handlers
 * here only toggle which buttons are enabled. Purpose and type are picked in nested AlertDialogs
 * whose confirm handlers update the Ticket and the row labels; confirming a type also re-runs
 * every counter setup. Done hands the Ticket to the listener given to newInstance.
 */
package app.calendar

import android.content.DialogInterface
import android.flygbra.com.amadeus.model.Ticket
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.TicketBinding
import app.dialog.SizedDialogFragment
import app.theme.ViewIds
import se.flygbra.android.R

/**
 * Lifecycle order matters here: onCreateView creates the binding, then onViewCreated loads the
 * Ticket and wires the rows and counters. Every handler calls requireView, so each one assumes the
 * view exists when it runs.
 */
class TicketPassengerDialog : SizedDialogFragment() {

    /**
     * Named companion with two entry points; create only forwards to newInstance.
     */
    companion object Factory {
        /**
         * Returns the companion object itself, so callers can hold the factory as a value.
         */
        val FACTORY get() = this
        fun create(listener: OnTicketSelectedListener) = newInstance(listener)

        /**
         * Builds the fragment with retainInstance on and keeps the listener in a field rather than
         * in the arguments, so the listener stays only while this same instance is kept.
         */
        fun newInstance(onSelectedDatesListener: OnTicketSelectedListener): TicketPassengerDialog {
            val dialogFragment =
                TicketPassengerDialog()
            dialogFragment.retainInstance = true
            dialogFragment.onSelectedTicketListener = onSelectedDatesListener

            return dialogFragment
        }
    }

    /**
     * Kept after show so the nested purpose and ticket-type popups stay reachable; each show
     * replaces the previous reference.
     */
    private var purposeDialog: AlertDialog? = null
    private var ticketTypeDialog: AlertDialog? = null
    /**
     * Set only by newInstance; onDoneClicked throws if the fragment was built any other way.
     */
    private lateinit var onSelectedTicketListener: OnTicketSelectedListener

    interface OnTicketSelectedListener {
        fun onTicketSelected(ticket: Ticket)
    }

    /**
     * Assigned in onCreateView; onViewCreated and onTicketTypeConfirmed push the Ticket into it so
     * the layout shows the current counts.
     */
    lateinit var binding: TicketBinding
    /**
     * Replaced by the argument copy in onViewCreated when the arguments are non-empty; every plus
     * and minus handler changes this object in place.
     */
    private var ticket: Ticket = Ticket()
    /**
     * When false the purpose row is hidden, so only business users can change purposeSelection.
     */
    private var businessUser = false

    /**
     * Preselects a radio button from purposeSelection: 0 checks personal, and any other value
     * checks business, so 1 checks business.
     */
    private fun showPurposeDialog() {
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogLight)
        dialogBuilder.setTitle(R.string.purpose_dialog_title)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_purpose_options, null)
        dialogBuilder.setView(dialogView)
        if (ticket.purposeSelection == 0)
            dialogView.findViewById<RadioGroup>(ViewIds.purposeRadioGroup)
                .check(R.id.radio_button_purpose_personal)
        else
            dialogView.findViewById<RadioGroup>(ViewIds.purposeRadioGroup)
                .check(R.id.radio_button_purpose_business)
        dialogBuilder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface, which: Int -> onPurposeCancel(dialog, which) }
        dialogBuilder.setPositiveButton(
            R.string.ok
        ) { dialog: DialogInterface, which: Int -> onPurposeConfirmed(dialogView, dialog, which) }
        // Nothing is applied until OK is pressed; Cancel only dismisses, leaving the Ticket and
        // labels unchanged.
        purposeDialog = dialogBuilder.create()
        purposeDialog?.show()
    }

    private fun onPurposeCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Any checked id other than personal, including no selection at all, counts as business and
     * sets purposeSelection to 1.
     */
    private fun onPurposeConfirmed(dialogView: View, dialog: DialogInterface, which: Int) {
        val checkedButton =
            dialogView.findViewById<RadioGroup>(ViewIds.purposeRadioGroup).checkedRadioButtonId
        if (checkedButton == R.id.radio_button_purpose_personal) {
            ticket.purposeSelection = 0
            requireView().findViewById<TextView>(ViewIds.purposeText)
                .text = getString(R.string.personal) + " " + getString(R.string.trip)
            // The regular type is labeled differently per purpose, so switching purpose swaps the
            // regular and agreement labels. Other type labels, such as youth, stay as they are.
            if (requireView().findViewById<TextView>(ViewIds.ticketTypeText).text ==
                getString(R.string.ticket_type_agreement)
            )
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(R.string.ticket_type_regular)
        } else {
            ticket.purposeSelection = 1
            requireView().findViewById<TextView>(ViewIds.purposeText)
                .text = getString(R.string.business_trip)
            if (requireView().findViewById<TextView>(ViewIds.ticketTypeText).text ==
                getString(R.string.ticket_type_regular)
            )
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(R.string.ticket_type_agreement)
        }
    }

    /**
     * Opens the ticket-type chooser. Its first radio button stands for the regular type, but its
     * text follows the purpose: agreement when purposeSelection is 1, regular otherwise.
     */
    private fun showTicketTypeDialog() {
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogLight)
        dialogBuilder.setTitle(R.string.ticket_type_title)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_ticket_options, null)
        if (ticket.purposeSelection == 1)
            dialogView.findViewById<RadioButton>(ViewIds.ticketTypeRadioButton)
                .text = getString(R.string.ticket_type_agreement)
        else
            dialogView.findViewById<RadioButton>(ViewIds.ticketTypeRadioButton)
                .text = getString(R.string.ticket_type_regular)
        val ticketType: CharSequence =
            requireView().findViewById<TextView>(ViewIds.ticketTypeText).text
        // The preselection is read back from the label text, so the label must hold exactly one of
        // these strings. Any other text leaves nothing checked.
        if (ticketType == getString(R.string.ticket_type_regular))
            // The regular and agreement labels both check the same regular radio button, because
            // that button carries whichever of the two texts the purpose selects.
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup)
                .check(R.id.radio_button_type_regular)
        else if (ticketType == getString(R.string.ticket_type_agreement))
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup)
                .check(R.id.radio_button_type_regular)
        else if (ticketType == getString(R.string.ticket_type_youth))
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup)
                .check(R.id.radio_button_type_youth)
        else if (ticketType == getString(R.string.ticket_type_student))
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup)
                .check(R.id.radio_button_type_student)
        else if (ticketType == getString(R.string.ticket_type_senior))
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup)
                .check(R.id.radio_button_type_senior)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface, which: Int -> onTicketTypeCancel(dialog, which) }
        dialogBuilder.setPositiveButton(
            R.string.ok
        ) { dialog: DialogInterface, which: Int -> onTicketTypeConfirmed(dialogView, dialog, which) }
        ticketTypeDialog = dialogBuilder.create()
        ticketTypeDialog?.show()
    }

    private fun onTicketTypeCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Applies the chosen type: each branch resets the Ticket counts through Ticket.reset with its
     * own argument list, sets Ticket.type and writes the label. If no button is checked, no branch
     * runs, but the rebinding and setup calls below still run.
     */
    private fun onTicketTypeConfirmed(dialogView: View, dialog: DialogInterface, which: Int) {
        val checkedButton =
            dialogView.findViewById<RadioGroup>(ViewIds.ticketTypeRadioGroup).checkedRadioButtonId
        when (checkedButton) {

            R.id.radio_button_type_regular -> {
                ticket.reset(1)
                ticket.type = Ticket.TYPE.REGULAR
                // Business trips label the regular type as agreement, matching the text the radio
                // button showed.
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(
                        if (ticket.purposeSelection == 1) R.string.ticket_type_agreement
                        else R.string.ticket_type_regular
                    )
            }

            R.id.radio_button_type_youth -> {
                ticket.reset(0, 0, 0, 1, 0, 0)
                ticket.type = Ticket.TYPE.YOUTH
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(R.string.ticket_type_youth)
            }

            R.id.radio_button_type_student -> {
                ticket.reset(0, 0, 1, 0, 0, 0)
                ticket.type = Ticket.TYPE.STUDENT
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(R.string.ticket_type_student)
            }

            R.id.radio_button_type_senior -> {
                ticket.reset(0, 0, 0, 0, 0, 1)
                ticket.type = Ticket.TYPE.SENIOR
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .text = getString(R.string.ticket_type_senior)
            }
        }
        // reset changed the counts, so the binding is refreshed and every counter's enabled state
        // is recomputed from the new Ticket before the user taps again.
        binding.ticket = ticket
        setupStudentControls()
        setupChildControls()
        setupInfantControls()
        setupSeniorControls()
        setupYouthControls()
        setupAdultControls()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onPurposeRowClicked(view: View) {
        showPurposeDialog()
    }

    private fun onTicketTypeRowClicked(view: View) {
        showTicketTypeDialog()
    }

    /**
     * Passes the same Ticket instance the dialog keeps editing; this handler does not dismiss the
     * dialog.
     */
    private fun onDoneClicked(view: View) {
        onSelectedTicketListener.onTicketSelected(ticket)
    }

    /**
     * Asks SizedDialogFragment for full-size mode.
     */
    override fun applyFullSize(): SizeMode {
        return SizeMode.FULL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached, so the dialog machinery places the returned
        // root view.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.dialog_ticket_type, null as ViewGroup?, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        val dialog = getDialog()
        // Keep a retained dialog from being dismissed together with its view
        if ((dialog != null) && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    /**
     * The Ticket and business flag go into the arguments bundle, not outState, because
     * onViewCreated reads them from arguments. With null arguments nothing is kept.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        arguments?.putParcelable("TICKET", ticket)
        arguments?.putBoolean("BUSINESSUSER", businessUser)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets up the shared header first: the title text, an invisible hiddenView area, and a blue
     * cancel icon tinted with colorPrimary whose row dismisses the dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.titleText).text = getString(R.string.ticket_title)
        view.findViewById<RelativeLayout>(ViewIds.hiddenView).visibility = View.INVISIBLE

        view.findViewById<RelativeLayout>(ViewIds.cancelLayout).visibility = View.VISIBLE
        view.findViewById<ImageView>(ViewIds.cancelIcon)
            .setImageResource(R.drawable.ic_cancel_blue)
        view.findViewById<ImageView>(ViewIds.cancelIcon)
            .setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorPrimary,
                    null
                )
            )
        view.findViewById<RelativeLayout>(ViewIds.cancelLayout)
            .setOnClickListener(this::onCancelClicked)

        val arguments = arguments
        // Non-empty arguments must hold a Ticket under TICKET, since the cast throws on a missing
        // or differently typed value; BUSINESSUSER defaults to false.
        if (arguments != null && !arguments.isEmpty) {
            ticket = arguments.get("TICKET") as Ticket
            businessUser = arguments.getBoolean("BUSINESSUSER", false)
        }
        binding.ticket = ticket
        if (businessUser) {
            // A business trip restored with the regular label gets the agreement label instead,
            // matching what onPurposeConfirmed would show.
            if (ticket.purposeSelection == 1) if (requireView().findViewById<TextView>(ViewIds.ticketTypeText).text ==
                getString(R.string.ticket_type_regular)
            )
                requireView().findViewById<TextView>(ViewIds.ticketTypeText)
                    .setText(getString(R.string.ticket_type_agreement))
            view.findViewById<CardView>(ViewIds.purposeRow)
                .setOnClickListener(this::onPurposeRowClicked)
        } else {
            view.findViewById<CardView>(ViewIds.purposeRow)
                .visibility = View.GONE
        }
        view.findViewById<CardView>(ViewIds.ticketTypeRow)
            .setOnClickListener(this::onTicketTypeRowClicked)

        view.findViewById<Button>(ViewIds.doneButton).setOnClickListener(this::onDoneClicked)

        // Each setup method sets the initial enabled states from the Ticket and attaches that
        // counter's click listeners, so they can run again after a type change.
        setupStudentControls()
        setupChildControls()
        setupInfantControls()
        setupSeniorControls()
        setupYouthControls()
        setupAdultControls()
    }

    /**
     * Minus is enabled only when there is at least one adult; plus is enabled while the total is
     * under 9. For example, a total of 8 enables plus and a total of 9 disables it.
     */
    private fun setupAdultControls() {
        requireView().findViewById<ImageView>(ViewIds.adultMinus).setEnabled(ticket.nbAdults > 0)
        requireView().findViewById<ImageView>(ViewIds.adultPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.adultPlus)
            .setOnClickListener(this::onAdultPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.adultMinus)
            .setOnClickListener(this::onAdultMinusClicked)
    }

    /**
     * After an adult is added, adult minus is enabled outright, as is infant plus; done is enabled
     * once the total is above 0. Adult plus and child plus close when the total reaches 9.
     */
    private fun onAdultPlusClicked(view: View) {
        ticket.plusAdult()
        requireView().findViewById<ImageView>(ViewIds.adultMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.adultPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * Child minus and infant minus also require at least one adult here, so removing the last
     * adult disables them even when children or infants remain. The plus states for children and
     * infants come from Ticket's own enable methods.
     */
    private fun onAdultMinusClicked(view: View) {
        ticket.minusAdult()
        requireView().findViewById<ImageView>(ViewIds.adultMinus)
            .setEnabled(ticket.nbAdults > 0)
        requireView().findViewById<ImageView>(ViewIds.adultPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.childMinus)
            .setEnabled((ticket.nbChildren > 0) && (ticket.nbAdults > 0))
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.enableChildrenPlus())
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantMinus)
            .setEnabled((ticket.nbInfants > 0) && (ticket.nbAdults > 0))
        requireView().findViewById<Button>(ViewIds.doneButton)
            .setEnabled(ticket.total > 0)
    }

    /**
     * Child plus follows Ticket.enableChildrenPlus rather than the total-under-9 test the other
     * categories use here.
     */
    private fun setupChildControls() {
        requireView().findViewById<ImageView>(ViewIds.childMinus).setEnabled(ticket.nbChildren > 0)
        requireView().findViewById<ImageView>(ViewIds.childPlus).setEnabled(ticket.enableChildrenPlus())
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setOnClickListener(this::onChildPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.childMinus)
            .setOnClickListener(this::onChildMinusClicked)
    }

    /**
     * Adding a child can reach the cap, so adult plus and student plus are rechecked against total
     * < 9 along with done.
     */
    private fun onChildPlusClicked(view: View) {
        ticket.plusChild()
        requireView().findViewById<ImageView>(ViewIds.childMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.enableChildrenPlus())
        requireView().findViewById<ImageView>(ViewIds.adultPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * Removing a child can reopen the adult and student plus buttons; done stays enabled only
     * while the total is above 0.
     */
    private fun onChildMinusClicked(view: View) {
        ticket.minusChild()
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.enableChildrenPlus())
        requireView().findViewById<ImageView>(ViewIds.childMinus)
            .setEnabled(ticket.nbChildren > 0)
        requireView().findViewById<ImageView>(ViewIds.adultPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<Button>(ViewIds.doneButton)
            .setEnabled(ticket.total > 0)
    }

    /**
     * The infant counters follow Ticket.enableInfantPlus and the infant count, not the total cap.
     */
    private fun setupInfantControls() {
        requireView().findViewById<ImageView>(ViewIds.infantMinus).setEnabled(ticket.nbInfants > 0)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantPlus)
            .setOnClickListener(this::onInfantPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.infantMinus)
            .setOnClickListener(this::onInfantMinusClicked)
    }

    /**
     * Only the infant buttons are updated; done and the other plus buttons keep their current
     * state.
     */
    private fun onInfantPlusClicked(view: View) {
        ticket.plusInfant()
        requireView().findViewById<ImageView>(ViewIds.infantMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.infantPlus)
            .setEnabled(ticket.enableInfantPlus())
    }

    /**
     * Infant minus closes at zero, and infant plus is rechecked through enableInfantPlus.
     */
    private fun onInfantMinusClicked(view: View) {
        ticket.minusInfant()
        requireView().findViewById<ImageView>(ViewIds.infantPlus)
            .setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantMinus)
            .setEnabled(ticket.nbInfants > 0)
    }

    /**
     * The senior counters use the common pattern: minus needs at least one senior, and plus needs
     * a total under 9.
     */
    private fun setupSeniorControls() {
        requireView().findViewById<ImageView>(ViewIds.seniorMinus).setEnabled(ticket.nbSeniors > 0)
        requireView().findViewById<ImageView>(ViewIds.seniorPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.seniorPlus)
            .setOnClickListener(this::onSeniorPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.seniorMinus).
        setOnClickListener(this::onSeniorMinusClicked)
    }

    /**
     * Adding a senior enables infant plus outright and enables done once the total is above 0;
     * senior plus closes at 9.
     */
    private fun onSeniorPlusClicked(view: View) {
        ticket.plusSenior()
        requireView().findViewById<ImageView>(ViewIds.seniorMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.seniorPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(true)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * Removing a senior rechecks infant plus through enableInfantPlus and infant minus against the
     * infant count, then done against a total above 0.
     */
    private fun onSeniorMinusClicked(view: View) {
        ticket.minusSenior()
        requireView().findViewById<ImageView>(ViewIds.seniorPlus).setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.seniorMinus)
            .setEnabled(ticket.nbSeniors > 0)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantMinus).setEnabled(ticket.nbInfants > 0)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * The student counters use the same pattern: minus needs at least one student, and plus needs
     * a total under 9.
     */
    private fun setupStudentControls() {
        requireView().findViewById<ImageView>(ViewIds.studentMinus).setEnabled(ticket.nbStudents > 0)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setOnClickListener(this::onStudentPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.studentMinus).
        setOnClickListener(this::onStudentMinusClicked)
    }

    /**
     * Adding a student also enables infant plus outright and rechecks child plus against the cap
     * of 9.
     */
    private fun onStudentPlusClicked(view: View) {
        ticket.plusStudent()
        requireView().findViewById<ImageView>(ViewIds.studentMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * Removing a student rechecks child plus against the cap and both infant buttons, then done
     * against a total above 0.
     */
    private fun onStudentMinusClicked(view: View) {
        ticket.minusStudent()
        requireView().findViewById<ImageView>(ViewIds.studentMinus)
            .setEnabled(ticket.nbStudents > 0)
        requireView().findViewById<ImageView>(ViewIds.studentPlus)
            .setEnabled(ticket.total < 9)

        requireView().findViewById<ImageView>(ViewIds.childPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantMinus)
            .setEnabled(ticket.nbInfants > 0)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }

    /**
     * The youth counters follow the same rule: minus needs at least one youth, and plus needs a
     * total under 9.
     */
    private fun setupYouthControls() {
        requireView().findViewById<ImageView>(ViewIds.youthMinus)
            .setEnabled(ticket.nbYouths > 0)
        requireView().findViewById<ImageView>(ViewIds.youthPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.youthPlus)
            .setOnClickListener(this::onYouthPlusClicked)
        requireView().findViewById<ImageView>(ViewIds.youthMinus).
        setOnClickListener(this::onYouthMinusClicked)
    }

    /**
     * Removing a youth rechecks the infant buttons and done, as the senior and student minus
     * handlers do.
     */
    private fun onYouthMinusClicked(view: View) {
        ticket.minusYouths()
        requireView().findViewById<ImageView>(ViewIds.youthPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.youthMinus)
            .setEnabled(ticket.nbYouths > 0)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(ticket.enableInfantPlus())
        requireView().findViewById<ImageView>(ViewIds.infantMinus)
            .setEnabled(ticket.nbInfants > 0)
        requireView().findViewById<Button>(ViewIds.doneButton)
            .setEnabled(ticket.total > 0)
    }

    /**
     * Adding a youth enables youth minus, infant plus and done outright; youth plus closes when
     * the total reaches 9.
     */
    private fun onYouthPlusClicked(view: View) {
        ticket.plusYouth()
        requireView().findViewById<ImageView>(ViewIds.youthMinus).setEnabled(true)
        requireView().findViewById<ImageView>(ViewIds.youthPlus)
            .setEnabled(ticket.total < 9)
        requireView().findViewById<ImageView>(ViewIds.infantPlus).setEnabled(true)
        requireView().findViewById<Button>(ViewIds.doneButton).setEnabled(ticket.total > 0)
    }
}
