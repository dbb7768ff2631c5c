/*
 * Lets a booking user choose one corporate payment option, either an invoice reference or a travel
 * account (TAC), and checks the entry before it is stored. After the activity is created, the
 * fragment fetches the user's saved payment methods from the shared FlightBookingViewModel and
 * observes them. handleResult turns each emission into a showPaymentFields call, which reveals and
 * pre-fills the options that match and attaches the checkbox listeners. Those listeners keep the
 * two options mutually exclusive. validateInputs, called from outside, reads the checked option
 * and writes either a CorporateTAC or a CorporateInvoice to the view model, clearing the other.
 */
package booking.payment

import android.flygbra.com.amadeus.model.CorporateInvoice
import android.flygbra.com.amadeus.model.CorporateTAC
import android.flygbra.com.amadeus.model.FormOfPayment
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics.ScreenType
import app.base.BaseFragment
import app.booking.FlightBookingViewModel
import app.result.Resource
import app.theme.ViewIds
import app.validation.Validators
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import se.flygbra.android.R
import java.util.regex.Pattern

class PaymentFragment : BaseFragment() {

    override fun getTrackingScreen(): ScreenType = ScreenType.TMA_VIEW_PAYMENT

    /**
     * Assigned only in onActivityCreated when an activity is attached. If validateInputs runs
     * before then, it throws UninitializedPropertyAccessException.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    companion object {
        fun newInstance() =
            PaymentFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity-scoped view model
        activity?.let {
            // Scoping the view model to the activity shares one instance with the activity's other
            // fragments, so values stored by validateInputs are visible to them.
            bookingViewModel =
                ViewModelProvider(it).get(FlightBookingViewModel::class.java)

            // Without saved profiles no observer is registered here, so showPaymentFields and the
            // checkbox listeners are not set up from this method.
            if (bookingViewModel.hasSavedProfiles()) {
                bookingViewModel.loadPaymentMethods()

                val savedPaymentMethods = bookingViewModel.getPaymentMethods()
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed,
                // which keeps the view!! calls in the handlers backed by a live view.
                savedPaymentMethods.observe(viewLifecycleOwner, Observer {
                    observeResult(it)
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.booking_fragment_payment, container, false)
    }

    private fun observeResult(result: Resource<ArrayList<FormOfPayment>>?) {
        handleResult(result)
    }

    /**
     * SUCCESS passes the list on, and ERROR passes null so the listeners still get wired. Other
     * statuses do nothing. A null result falls into the else branch and is then handled by the
     * null check below.
     */
    private fun handleResult(result: Resource<ArrayList<FormOfPayment>>?) {

        when (result?.status) {
            Resource.Status.SUCCESS -> {
                showPaymentFields(result.data)
            }
            Resource.Status.ERROR -> {
                showPaymentFields(null)
            }
            else -> { }
        }

        if (result == null) {
            showPaymentFields(null)
        }
    }

    /**
     * With a null list both option layouts keep whatever visibility the layout gives them, and
     * only the listeners are attached.
     */
    private fun showPaymentFields(paymentMethods: ArrayList<FormOfPayment>?) {

        paymentMethods?.let {
            // Hide both options until a matching payment method is found
            view!!.findViewById<LinearLayout>(ViewIds.invoiceOptionLayout).visibility = View.GONE
            view!!.findViewById<LinearLayout>(ViewIds.tacOptionLayout).visibility = View.GONE

            // If several methods share a type, each later one overwrites the fields filled by an
            // earlier one.
            it.forEach() { paymentMethod: FormOfPayment ->

                when {
                    paymentMethod.fopType == "RC" -> {
                        view!!.findViewById<LinearLayout>(ViewIds.invoiceOptionLayout).visibility = View.VISIBLE

                        // Pre-filled values are upper-cased. For example, a reference "ab12"
                        // appears as "AB12", matching the case validateInputs stores.
                        paymentMethod.additionalData.rcReference?.let {
                            view!!.findViewById<EditText>(ViewIds.invoiceReferenceInput).setText(it.toUpperCase())
                        }
                    }
                    paymentMethod.fopType == "TAC" -> {
                        view!!.findViewById<LinearLayout>(ViewIds.tacOptionLayout).visibility = View.VISIBLE

                        paymentMethod.additionalData.travelAccount?.let { travelAccount: CorporateTAC ->

                            view!!.findViewById<EditText>(ViewIds.costCenterInput).setText(travelAccount.costCenter.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.employeeNumberInput).setText(travelAccount.employeeNumber.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.customerNumberInput).setText(travelAccount.customerNumber.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.departmentInput).setText(travelAccount.department.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.freeTextInput).setText(travelAccount.freeText.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.orderNumberInput).setText(travelAccount.orderNumber.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.travelOrderIdentityInput).setText(travelAccount.travelOrderIdentity.toUpperCase())
                            view!!.findViewById<EditText>(ViewIds.projectNumberInput).setText(travelAccount.projectNumber.toUpperCase())
                        }
                    }
                }
            }
        }

        // setOnCheckedChangeListener replaces any earlier listener, so repeated emissions do not
        // stack handlers.
        view!!.findViewById<CheckBox>(ViewIds.tacCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            onTacCheckedChanged(buttonView, isChecked)
        }
        view!!.findViewById<CheckBox>(ViewIds.invoiceCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            onInvoiceCheckedChanged(buttonView, isChecked)
        }
    }

    private fun onTacCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        view!!.findViewById<TextView>(ViewIds.paymentErrorText).visibility = View.GONE

        if (isChecked) {
            view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).visibility = View.GONE
            view!!.findViewById<LinearLayout>(ViewIds.tacFieldsLayout).visibility = View.VISIBLE
            // Unchecking the invoice box fires onInvoiceCheckedChanged with false, which hides the
            // invoice reference layout as well.
            view!!.findViewById<CheckBox>(ViewIds.invoiceCheckBox).isChecked = false
        } else {
            view!!.findViewById<LinearLayout>(ViewIds.tacFieldsLayout).visibility = View.GONE
        }
    }

    private fun onInvoiceCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(ViewIds.tacFieldsLayout).visibility = View.GONE
            // Likewise, this fires onTacCheckedChanged with false, which hides the TAC fields and
            // the payment error text.
            view!!.findViewById<CheckBox>(ViewIds.tacCheckBox).isChecked = false
        } else {
            view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).visibility = View.GONE
        }
    }

    /**
     * Returns false at the first failing check and leaves the view model untouched for that
     * option. If neither box is checked, it returns true without storing anything.
     */
    fun validateInputs(): Boolean {
        view!!.findViewById<TextView>(ViewIds.paymentErrorText).visibility = View.GONE
        view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).error = null
        // The layout's second child is hidden here and shown again only when the invoice check
        // fails below.
        view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).getChildAt(1).visibility = View.GONE

        if (view!!.findViewById<CheckBox>(ViewIds.tacCheckBox).isChecked) {
            val tacEditTexts = listOf(ViewIds.costCenterInput,
                    ViewIds.employeeNumberInput,
                    ViewIds.customerNumberInput,
                    ViewIds.departmentInput,
                    ViewIds.freeTextInput,
                    ViewIds.orderNumberInput,
                    ViewIds.travelOrderIdentityInput,
                    ViewIds.projectNumberInput
            )

            // If all fields are empty, show the mandatory-field message
            val emptyTacFields: Boolean = tacEditTexts.all { fieldId ->
                val text: Editable? = view!!.findViewById<TextInputEditText>(fieldId).text
                text.isNullOrBlank()
            }
            if (emptyTacFields) {
                view!!.findViewById<TextView>(ViewIds.paymentErrorText).setText(R.string.one_field_mandatory)
                view!!.findViewById<TextView>(ViewIds.paymentErrorText).visibility = View.VISIBLE
                return false
            }

            // Arguments are positional, so this order is what CorporateTAC's constructor receives.
            // It differs from the display order above: customer number is second here and employee
            // number fourth.
            bookingViewModel.setCorporateTac(CorporateTAC(
                view!!.findViewById<TextInputEditText>(ViewIds.costCenterInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.customerNumberInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.departmentInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.employeeNumberInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.orderNumberInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.freeTextInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.travelOrderIdentityInput).text.toString().toUpperCase(),
                view!!.findViewById<TextInputEditText>(ViewIds.projectNumberInput).text.toString().toUpperCase()
            ))

            // Clearing the invoice leaves a single corporate payment form stored in the view
            // model.
            bookingViewModel.setCorporateInvoice(null)
        }

        if (view!!.findViewById<CheckBox>(ViewIds.invoiceCheckBox).isChecked) {
            val pattern: Pattern = Validators.INVOICE_REFERENCE.pattern()
            // The text is upper-cased before matching, so lowercase input passes whenever its
            // upper-case form fits the pattern.
            val validInvoice = pattern.matcher(view!!.findViewById<TextInputEditText>(ViewIds.invoiceReferenceInput).text.toString().toUpperCase()).matches()
            if (!validInvoice) {
                view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).getChildAt(1).visibility = View.VISIBLE
                view!!.findViewById<TextInputLayout>(ViewIds.invoiceReferenceLayout).error = getString(R.string.error_invoice_validation)

                return false
            }

            // The stored reference is the same upper-cased text that passed the pattern.
            bookingViewModel.setCorporateInvoice(CorporateInvoice(view!!.findViewById<TextInputEditText>(ViewIds.invoiceReferenceInput).text.toString().toUpperCase()))

            // The TAC is cleared for the same one-form reason as in the TAC branch.
            bookingViewModel.setCorporateTac(null)
        }

        // Reached when the checked option validated, or when neither option is checked.
        return true
    }
}
