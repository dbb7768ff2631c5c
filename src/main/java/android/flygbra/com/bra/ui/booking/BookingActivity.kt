/*
 * Runs a multi-step flight booking flow inside one activity: search, outbound flight, optional
 * return flight, passengers, add-ons, confirmation, and for corporate bookings a separate payment
 * step, ending in a booking confirmation screen. The activity keeps no booking data of its own. It
 * observes LiveData results from FlightBookingViewModel and, on each success, either starts the
 * next view-model call or switches the step, so server calls run in a chain through the handle*
 * methods below. Every step change sets bookingViewModel.currentStep first and then calls
 * showStep, which swaps the fragment in container_flow, rewires nextButton and payButton, and
 * moves the progress bar. Errors go through handleError, which can send the whole flow back to
 * search.
 */
package android.flygbra.com.bra.ui.booking

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.flygbra.com.amadeus.model.BookingStatus
import android.flygbra.com.amadeus.model.Cart
import android.flygbra.com.amadeus.model.CartRequest
import android.flygbra.com.amadeus.model.FareRuleGroup
import android.flygbra.com.amadeus.model.SSRAvailabilityRequest
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.SearchItem
import android.flygbra.com.amadeus.model.SearchResult
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.flygbra.com.base.ui.widgets.flow.ProgressTabBar
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.base.WebViewLandscapeActivity
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics.ActionType
import analytics.Analytics
import app.booking.FlightBookingViewModel
import app.booking.addons.SelectAddonsFragment
import app.booking.confirm.ConfirmPaymentFragment
import app.booking.list.BookingDetailsFragment
import app.booking.selectflight.SelectFlightFragment
import app.booking.util.isSilentErrorCode
import app.calendar.CartDialogFragment
import app.calendar.FareRulesDialog
import app.dialog.DialogHelper
import app.flight.search.SearchFlightFragment
import app.passenger.SelectPassengersFragment
import app.photo.BaseActivity
import app.result.BaseError
import app.result.Resource
import app.utils.LocationLiveData
import app.utils.SessionHelper
import booking.payment.PaymentFragment
import kotlinx.android.synthetic.main.activity_booking.*
import se.flygbra.android.R

/**
 * Tab clicks from the progress bar only move the highlight. They never change currentStep or the
 * shown fragment.
 */
class BookingActivity : BaseActivity(), ProgressTabBar.OnProgressTabClickListener<BookingStep> {
    /**
     * Not private, so the nested UrlClickableSpan can reach it. It is assigned in onCreate before
     * any observer or click handler uses it, and touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    /**
     * The outbound and return fragments are created fresh on every visit to their step.
     * dispatchSelectedItem sends search items to whichever one matches currentStep.
     */
    private var selectFlightFragment: SelectFlightFragment? = null
    private var selectReturnFlightFragment: SelectFlightFragment? = null
    /**
     * Assigned each time the search step is shown, and also on the previousSearch path in
     * onCreate.
     */
    private lateinit var searchFlightFragment: SearchFlightFragment
    /**
     * The passenger, add-on and confirm fragments are created on first use and reused on later
     * visits. The payment fragment is recreated each time its step is shown.
     */
    private var passengerFragment: SelectPassengersFragment? = null
    private var addonsFragment: SelectAddonsFragment? = null
    private var confirmPaymentFragment: ConfirmPaymentFragment? = null
    private var paymentFragment: PaymentFragment? = null

    /**
     * Created once by showCartDialog and refreshed by applyCart whenever the cart changes.
     */
    private var cartFragmentDialog: CartDialogFragment? = null


    /**
     * The layout must be set before setupToolbar and setupTermsText, because both reach views
     * through synthetic accessors. All observers are registered before the intent extras are read
     * and the first step is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking)
        setupToolbar()
        setupTermsText()

        // viewModelFactory comes from BaseActivity. A fresh SearchFlightForm is installed here,
        // and the extras handled below may replace or fill it.
        bookingViewModel = ViewModelProvider(this, viewModelFactory).get(FlightBookingViewModel::class.java)
        bookingViewModel.searchForm = SearchFlightForm()

        progressView.setOnBookingTabClickListener(this)

        bookingViewModel.loading.observe(this, Observer {
            setProgressVisible(it)
        })

        // A null value counts as false, so the search button stays disabled until the view model
        // reports a booking in progress.
        bookingViewModel.bookingInProgress.observe(this, Observer {
            searchButton.isEnabled = it ?: false
        })

        bookingViewModel.searchItemEvent.observe(this, Observer(this::dispatchSelectedItem))

        // The success chain runs cartUpdate to the passenger step, passengerUpdate to
        // loadSsrGroups, ssrGroupsResult to loadSsrAvailability, and ssrAvailabilityResult to the
        // add-on step. From there, addSsrResult leads to the confirm step, reservationResult to
        // createPayment, and ssrMessage to the payment web view.
        bookingViewModel.cartUpdate.observe(this, Observer(this::handleCartRequest))

        bookingViewModel.passengerUpdate.observe(this, Observer(this::handleCartReserved))

        bookingViewModel.ssrGroupsResult.observe(this, Observer(this::handleSsrGroups))

        bookingViewModel.ssrAvailabilityResult.observe(this, Observer(this::handleSsrAvailability))

        bookingViewModel.addSsrResult.observe(this, Observer(this::handleBookingResult))

        bookingViewModel.fareRulesResult.observe(this, Observer(this::handleFareRules))

        bookingViewModel.reservationResult.observe(this, Observer(this::handleCartUpdate))

        bookingViewModel.cartLiveData.observe(this, Observer(this::applyCart))

        bookingViewModel.ssrMessage.observe(this, Observer(this::handlePaymentUrl))

        bookingViewModel.sendSuccessResult.observe(this, Observer(this::handleRefresh))

        bookingViewModel.sendCancelResult.observe(this, Observer(this::handlePaymentCanceled))

        bookingViewModel.sendErrorResult.observe(this, Observer(this::handlePaymentFailed))

        bookingViewModel.bookingStatus.observe(this, Observer(this::handleBookingStatus))

        bookingViewModel.searchResult.observe(this, Observer(this::handleSearchResult))

        bookingViewModel.compareFares.observe(this, Observer(this::handleCompareFares))

        bookingViewModel.navigator = LocationLiveData(this)

        // A destination extra wins over previousSearch when both are present. A null destination
        // string becomes an empty string.
        if (intent.hasExtra("EXTRA_KEY_DESTINATION_STATION")) {
            bookingViewModel.searchForm = SearchFlightForm()
            bookingViewModel.searchForm.destination = intent.getStringExtra("EXTRA_KEY_DESTINATION_STATION") ?: ""
        } else if (intent.hasExtra("previousSearch"))
        {
            // The -1 default cannot be used here, because hasExtra has already confirmed the key
            // exists.
            bookingViewModel.selectSearchForm(intent.getIntExtra("previousSearch", -1))
            searchFlightFragment = SearchFlightFragment.newInstance()
        }

        // On a fresh start the flow begins at search. After recreation, currentStep is kept in the
        // view model and the FragmentManager restores the shown fragment, so showStep is not
        // called here.
        if (savedInstanceState == null) {
            bookingViewModel.currentStep = BookingStep.SEARCH_FLIGHT
            showStep(bookingViewModel.currentStep)
        }

        // This button can only be pressed while bookingInProgress is true (see the observer
        // above).
        searchButton.setOnClickListener {
            bookingViewModel.buildPassengerList()
            showSelectFlightStep()
        }
    }

    /**
     * Stops the shared SessionHelper if one exists. Any exception is swallowed, so super.onDestroy
     * always runs.
     */
    override fun onDestroy() {
        try {
            SessionHelper.getInstance()?.stop()
        } catch (ignored: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Replacing intent makes later reads of intent see the newest one. A search action's query,
     * which may be null, is published to lastNameData.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)

        intent = newIntent

        if (Intent.ACTION_SEARCH == newIntent.action) {
            val searchQuery = newIntent.getStringExtra(SearchManager.QUERY)
            bookingViewModel.lastNameData.value = searchQuery
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After the base handling, an error whose code isSilentErrorCode accepts resets the cart and
     * returns to search, but only while the network is connected. When offline, the user stays on
     * the current step.
     */
    override fun handleError(baseError: BaseError, errorTitle: Int, errorMessage: Int) {
        super.handleError(baseError, errorTitle, errorMessage)
        if (netManager.isConnected && isSilentErrorCode(baseError.code)) {
            resetAndSearch()
        }
    }

    /**
     * Clears both search state and cart in the view model before closing the activity.
     */
    override fun onRefreshRequired() {
        bookingViewModel.reset()
        bookingViewModel.resetCart()
        finish()
    }

    override fun onTabClicked(state: BookingStep) {
        progressView.updateTabSelection(state)
    }

    override fun onDirectionSelected(direction: ProgressTabBar.SlideDirection) {

    }

    /**
     * Has the same effect as resetToSearch: the cart is cleared and the search step shown.
     */
    private fun resetAndSearch() {
        bookingViewModel.resetCart()
        showSearchStep()
    }

    /**
     * Only results for REQUEST_CODE_PAYMENT_WEB_VIEW are handled. On RESULT_OK, the marker
     * EXTRA_SUCCESS_INTERCEPT_URL loads the booking directly. Any other OK result reads the
     * "reference" query parameter from EXTRA_URL; for example, "...?reference=ABC123" sends
     * "ABC123", and a missing parameter sends "". That call's result comes back through
     * handleRefresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PAYMENT_WEB_VIEW) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("EXTRA_RESULT") &&
                        data.getStringExtra("EXTRA_RESULT") == "EXTRA_SUCCESS_INTERCEPT_URL") {

                        bookingViewModel.loadBooking()

                } else {
                    val url = Uri.parse(data.getStringExtra("EXTRA_URL"))
                    val refNbr = url.getQueryParameter("reference")
                    bookingViewModel.sendBookingSuccess(refNbr ?: "")
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On RESULT_CANCELED, only the cancel and error markers trigger an email request.
                // A cancel with null data or no marker does nothing.
                if (data != null &&
                        data.hasExtra("EXTRA_RESULT") &&
                        data.getStringExtra("EXTRA_RESULT") == "EXTRA_CANCEL_REDIRECT_URL") {

                    bookingViewModel.sendCancelEmail()

                } else if (resultCode == Activity.RESULT_CANCELED &&
                        data != null &&
                        data.hasExtra("EXTRA_RESULT") &&
                        data.getStringExtra("EXTRA_RESULT") == "EXTRA_ERROR_REDIRECT_URL") {

                    bookingViewModel.sendErrorEmail()
                }
            }
        }
    }

    /**
     * Back from search clears the search and leaves the activity. Back from the return flight,
     * passenger or payment step moves one step back and redraws it. Every other step asks for
     * confirmation and, if the user agrees, clears the cart and restarts at search.
     */
    override fun onBackPressed() {
        if (bookingViewModel.currentStep == BookingStep.SEARCH_FLIGHT) {
            bookingViewModel.resetSearch()
            super.onBackPressed()
        } else if (bookingViewModel.currentStep == BookingStep.SELECT_RETURN_FLIGHT ||
            bookingViewModel.currentStep == BookingStep.PASSENGER ||
            bookingViewModel.currentStep == BookingStep.PAYMENT) {
            bookingViewModel.goToPreviousStep()
            showStep(bookingViewModel.currentStep)
        } else {
            var message = getString(R.string.dialog_text_exit_booking_dialog)

            DialogHelper.showConfirmDialog(this,
                    getString(R.string.dialog_title_exit_booking),
                    message, R.style.AlertDialogLight) { _, _ ->
                resetToSearch()
            }
        }
    }

    /**
     * Null items are ignored. Items arriving while any step other than the two flight selections
     * is active are dropped.
     */
    private fun dispatchSelectedItem(searchItem: SearchItem?) {
        searchItem?.let { item ->
            when (bookingViewModel.currentStep) {
                BookingStep.SELECT_FLIGHT -> selectFlightFragment?.onSearchResult(item)
                BookingStep.SELECT_RETURN_FLIGHT -> selectReturnFlightFragment?.onSearchResult(item)
                else -> {}
            }
        }
    }

    /**
     * Like the other handlers, an ERROR resource must carry an error, since error!! throws
     * otherwise. Loading and any other status are ignored.
     */
    private fun handleCartRequest(resource: Resource<CartRequest>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> showPassengerStep()
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * A successful passenger update starts loading SSR groups. handleSsrGroups continues the
     * chain.
     */
    private fun handleCartReserved(resource: Resource<CartRequest>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> bookingViewModel.loadSsrGroups()
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Public entry point, also used by the exit confirmation dialog in onBackPressed.
     */
    fun resetToSearch() {
        bookingViewModel.resetCart()
        bookingViewModel.currentStep = BookingStep.SEARCH_FLIGHT
        showStep(bookingViewModel.currentStep)
    }

    /**
     * Once the success report from the payment web view is accepted, the booking is reloaded. Its
     * status then arrives in handleBookingStatus.
     */
    private fun handleRefresh(resource: Resource<String>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    bookingViewModel.loadBooking()
                }
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * The success data is the payment page URL and must be non-null.
     */
    private fun handlePaymentUrl(resource: Resource<String>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {

                    val url = it.data!!

                    startPaymentWebView(url)
                }
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Only successful results open the landscape web view, and a null payload is passed as an
     * empty string. Errors are not reported here.
     */
    private fun handleCompareFares(resource: Resource<String>?) {
        resource?.let {
            if (it.isSuccess) {
                val intent = Intent(applicationContext, WebViewLandscapeActivity::class.java)

                val title = getString(R.string.compare_bra_fares)

                intent.putExtra("EXTRA_DATA", it.data ?: "")
                intent.putExtra("EXTRA_TITLE", title)

                startActivity(intent)
            }
        }
    }

    /**
     * Logs into the booking with the cart reference and the first passenger's last name, so the
     * cart must hold at least one passenger. The four path strings are passed under their key
     * names, and onActivityResult compares the returned EXTRA_RESULT against those key names.
     */
    private fun startPaymentWebView(url: String) {
        bookingViewModel.loginToBooking(bookingViewModel.cartRequest.reference, bookingViewModel.cartRequest.passengers[0].name.last)

        val intent = Intent(this, PaymentWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_SUCCESS_INTERCEPT_URL", "payment/1A/success")
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", "payment/1A/success")
        intent.putExtra("EXTRA_CANCEL_REDIRECT_URL", "payment/1A/cancel")
        intent.putExtra("EXTRA_ERROR_REDIRECT_URL", "payment/1A/error")

        startActivityForResult(intent, REQUEST_CODE_PAYMENT_WEB_VIEW)
    }

    /**
     * Stands in for each URLSpan in the terms text. The link text "FARE RULES" requests fare
     * rules, which handleFareRules then shows. Any other link opens the privacy policy URL from
     * resources, whatever its own url is.
     */
    private class UrlClickableSpan internal constructor(private val url: String, private val activity: BookingActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (url == "FARE RULES") {
                activity.bookingViewModel.requestFareRules()
            } else {
                val tav = Intent(activity.baseContext, WebViewActivity::class.java)
                val title = activity.getString(R.string.secrecy_policy)
                tav.putExtra("EXTRA_URL", activity.getString(R.string.url_private_policy))
                tav.putExtra("EXTRA_TITLE", title)

                activity.startActivity(tav)
            }
        }
    }

    /**
     * Groups loaded successfully lead straight to the availability request. Its result goes to
     * handleSsrAvailability.
     */
    private fun handleSsrGroups(resource: Resource<ArrayList<SSRGroup>>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> bookingViewModel.loadSsrAvailability()
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Result of selling add-ons. Success moves to the confirm step. Error code 2010 opens a dialog
     * that lets the user drop the add-ons, and any other error goes to handleError.
     */
    private fun handleBookingResult(resource: Resource<CartRequest>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> showConfirmPaymentStep()
                Resource.Status.ERROR -> {
                    if (it.error!!.code == 2010) {
                        showPriceErrorDialog(it.error!!)
                    } else {
                        handleError(it.error!!)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * cartRequest is read into req before resetCart runs. The reference is copied onto the cart
     * before the analytics event so the event carries it. The booking scroll and terms are then
     * hidden, the confirmation container is shown, and BookingDetailsFragment is built from req's
     * reference and first passenger's last name.
     */
    private fun handleBookingStatus(resource: Resource<BookingStatus>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val req = bookingViewModel.cartRequest

                    bookingViewModel.cart.reference = req.reference

                    Analytics.getInstance().trackAction(ActionType.TMA_ACTION_COMPLETE_BOOKING, bookingViewModel.cart)

                    toolbar.setTitle(R.string.booking_confirmation)
                    setSupportActionBar(toolbar as Toolbar)

                    bookingScroll.visibility = View.GONE
                    termsLayout.visibility = View.GONE
                    confirmContainer.visibility = View.VISIBLE

                    bookingViewModel.resetCart()

                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container_confirm_booking,
                                    BookingDetailsFragment.newInstance(req.reference, req.passengers[0].name.last)
                            )
                            .commit()
                }
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Each success shows a new FareRulesDialog under the same tag.
     */
    private fun handleFareRules(resource: Resource<List<FareRuleGroup>>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> FareRulesDialog.newInstance().show(supportFragmentManager, "FareRulesFragmentDialog")
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Success opens the add-on step. Error code 9002 skips add-ons instead of failing: selected
     * SSRs are cleared, the cart is republished so applyCart refreshes the price, and the flow
     * goes to the confirm step.
     */
    private fun handleSsrAvailability(resource: Resource<SSRAvailabilityRequest>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> showAddonsStep()
                Resource.Status.ERROR -> {
                    if (it.error!!.code == 9002) {
                        bookingViewModel.cart.ssrs.clear()
                        bookingViewModel.cartLiveData.value = bookingViewModel.cart
                        showConfirmPaymentStep()
                    } else {
                        handleError(it.error!!)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only errors are handled here. Successful search results do not pass through this method.
     */
    private fun handleSearchResult(it: Resource<SearchResult>?) {
        it?.let {
            when (it.status) {
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * A successful reservation starts payment creation. The payment URL then arrives in
     * handlePaymentUrl.
     */
    private fun handleCartUpdate(resource: Resource<CartRequest>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> bookingViewModel.createPayment()
                Resource.Status.ERROR -> handleError(it.error!!)
                else -> {}
            }
        }
    }

    /**
     * Next is allowed only for a non-null cart with a journey, outside the search step. On the
     * return step, journeys[1] must be non-empty and the cart updated from the server. On the
     * outbound step, only the server update is needed, and later steps always allow it. For
     * example, on the return step with an empty journeys[1], the button is disabled. This step
     * needs at least two journeys in the list.
     */
    private fun applyCart(cart: Cart?) {
        val canGoNext: Boolean
        if (cart != null && bookingViewModel.currentStep != BookingStep.SEARCH_FLIGHT && cart.hasJourney()) {
            canGoNext = if (bookingViewModel.currentStep == BookingStep.SELECT_RETURN_FLIGHT) {
                (!cart.journeys[1].isEmpty() && cart.isUpdatedFromServer)
            } else if (bookingViewModel.currentStep == BookingStep.SELECT_FLIGHT) {
                cart.isUpdatedFromServer
            } else {
                true
            }
            nextButton.isEnabled = canGoNext
            cartLayout.setOnClickListener { showCartDialog() }

            // A total of exactly 0 shows " - " with no currency instead of a zero price.
            if (cart.priceBreakdown.total == 0) {
                totalPriceText.text = " - "
                currencyText.text = ""
            } else {
                totalPriceText.text = cart.totalBookingPrice
                currencyText.text = cart.currency
            }

            priceLayout.visibility = View.VISIBLE
            cartFragmentDialog?.updateViews()
        } else {
            nextButton.isEnabled = false
            priceLayout.visibility = View.GONE
        }
    }

    /**
     * From API 29 the navigation icon is tinted with BlendModeColorFilter, and older versions use
     * the PorterDuff form. Both use SRC_ATOP with colorPrimary.
     */
    private fun setupToolbar() {
        toolbar.setTitle(R.string.booking_title)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), BlendMode.SRC_ATOP)
        } else {
            toolbar.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * LinkMovementMethod is required, or the ClickableSpans set below would not receive clicks.
     */
    private fun setupTermsText() {
        setClickableText(bra_terms_text as TextView, R.string.payment_confirmation_terms_and_conditions)
        bra_terms_text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * getText keeps the styled spans of the string resource, including its links as URLSpan. Each
     * one is swapped for a UrlClickableSpan. A string without links is set unchanged.
     */
    private fun setClickableText(view: TextView, stringRes: Int) {
        val text = resources.getText(stringRes)
        val spanC = SpannableStringBuilder(text)
        val spans = spanC.getSpans(0, text.length, URLSpan::class.java)
        for (span in spans) {
            val url = span.url
            attachUrlSpan(spanC, span, url)
        }
        view.setText(spanC)
    }

    /**
     * The new span takes the old span's start, end and flags. The URLSpan is removed so its
     * default browser handling does not also run.
     */
    protected fun attachUrlSpan(strBuilder: SpannableStringBuilder, urlSpan: URLSpan, url: String) {
        val start = strBuilder.getSpanStart(urlSpan)
        val end = strBuilder.getSpanEnd(urlSpan)
        val flags = strBuilder.getSpanFlags(urlSpan)
        val clickable = UrlClickableSpan(url, this)
        strBuilder.removeSpan(urlSpan)
        strBuilder.setSpan(clickable, start, end, flags)
    }

    /**
     * Records the cancellation on every emission, whatever its status or data.
     */
    private fun handlePaymentCanceled(resource: Resource<String>?) {
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_PAYMENT_CANCELED, null)
    }

    /**
     * Reports the failure through handleError with code 8010. If that code counts as silent and
     * the device is online, this also resets to search.
     */
    private fun handlePaymentFailed(resource: Resource<String>?) {
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_PAYMENT_FAILED, null)
        handleError(BaseError(8010))
    }

    /**
     * Each show*Step method sets currentStep before showStep, so onBackPressed, applyCart and
     * dispatchSelectedItem see the new step.
     */
    fun showConfirmPaymentStep() {
        bookingViewModel.currentStep = BookingStep.CONFIRM_PAYMENT
        showStep(BookingStep.CONFIRM_PAYMENT)
    }

    /**
     * The add-on named by the error context code is put into the message. Retry only dismisses the
     * dialog and leaves the add-on step in place. Continue drops all SSRs, republishes the cart
     * and goes on to confirmation.
     */
    private fun showPriceErrorDialog(it: BaseError) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogLight)
        builder.setTitle(R.string.error_title_2010)
        val err = bookingViewModel.getAddonTitle(it.context.code)
        builder.setMessage(getString(R.string.error_message_2010, err))
        builder.setNegativeButton(R.string.retry) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.error_continue) { _, _ ->
            bookingViewModel.cart.ssrs.clear()
            bookingViewModel.cartLiveData.value = bookingViewModel.cart
            showConfirmPaymentStep()
        }
        builder.create().show()
    }

    fun showAddonsStep() {
        bookingViewModel.currentStep = BookingStep.ADDONS
        showStep(BookingStep.ADDONS)
    }

    fun showReturnFlightStep() {
        bookingViewModel.currentStep = BookingStep.SELECT_RETURN_FLIGHT
        showStep(BookingStep.SELECT_RETURN_FLIGHT)
    }

    fun showSelectFlightStep() {
        bookingViewModel.currentStep = BookingStep.SELECT_FLIGHT
        showStep(BookingStep.SELECT_FLIGHT)
    }

    fun showPassengerStep() {
        bookingViewModel.currentStep = BookingStep.PASSENGER
        showStep(BookingStep.PASSENGER)
    }

    fun showPaymentStep() {
        bookingViewModel.currentStep = BookingStep.PAYMENT
        showStep(BookingStep.PAYMENT)
    }

    fun showSearchStep() {
        bookingViewModel.currentStep = BookingStep.SEARCH_FLIGHT
        showStep(BookingStep.SEARCH_FLIGHT)
    }

    /**
     * One dialog instance is kept and shown again on each request, so applyCart can refresh it.
     */
    fun showCartDialog() {
        if (cartFragmentDialog == null) {
            cartFragmentDialog = CartDialogFragment.newInstance()
        }

        cartFragmentDialog?.show(supportFragmentManager, "CartFragmentDialog")
    }

    /**
     * Each branch replaces container_flow with commitAllowingStateLoss, so steps started by async
     * results after onSaveInstanceState do not throw. Such a transaction can, however, be lost on
     * restore. Button listeners are reassigned here, and each step's listener overrides the one
     * set by the previous step.
     */
    private fun showStep(step: BookingStep) {
        when (step) {
            BookingStep.SEARCH_FLIGHT -> {
                searchFlightFragment = SearchFlightFragment.newInstance()

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, searchFlightFragment)
                    .commitAllowingStateLoss()

                searchButton.visibility = View.VISIBLE
                priceLayout.visibility = View.GONE
                termsLayout.visibility = View.GONE
                toolbar?.title = getString(R.string.booking_title)
            }

            BookingStep.SELECT_FLIGHT -> {
                searchButton.visibility = View.GONE

                selectFlightFragment = SelectFlightFragment.newInstance()

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, selectFlightFragment!!)
                    .commitAllowingStateLoss()

                // Runs applyCart at once so nextButton reflects the current cart before the next
                // cart update arrives.
                applyCart(bookingViewModel.cartLiveData.value)

                nextButton.text = getString(R.string.select_flight)
                // One-way trips submit the booking right after the outbound choice. Return trips
                // go to the return step first.
                nextButton.setOnClickListener {
                    if (bookingViewModel.searchForm.isReturn) {
                        showReturnFlightStep()
                    } else {
                        bookingViewModel.submitBooking()
                    }
                }

                toolbar?.title = getString(R.string.booking_step_title_departure)
            }

            BookingStep.SELECT_RETURN_FLIGHT -> {
                // The spinner stays on until the next loading value turns it off.
                setProgressVisible(true)

                selectReturnFlightFragment = SelectFlightFragment.newInstance()

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, selectReturnFlightFragment!!)
                    .commitAllowingStateLoss()

                applyCart(bookingViewModel.cartLiveData.value)

                // Overrides the state set by applyCart, using only whether a return journey is
                // chosen. This needs at least two journeys.
                nextButton.isEnabled = !bookingViewModel.cart.journeys[1].isEmpty()
                nextButton.text = getString(R.string.next)

                nextButton.setOnClickListener {
                    bookingViewModel.submitBooking()

                    SessionHelper.getInstance()?.stop()
                }

                toolbar?.title = getString(R.string.booking_step_title_return)
            }

            BookingStep.PASSENGER -> {
                // Disabled until loadingState emits. After that, loadingState alone drives the
                // button.
                nextButton.isEnabled = false

                bookingViewModel.loadingState.observe(this, Observer { enabled ->
                    nextButton?.isEnabled = enabled
                })

                if (passengerFragment == null) {
                    passengerFragment = SelectPassengersFragment.newInstance()
                }

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, passengerFragment!!)
                    .commitAllowingStateLoss()

                priceLayout.visibility = View.VISIBLE
                termsLayout.visibility = View.GONE

                nextButton.text = getString(R.string.next)
                nextButton.setOnClickListener {
                    // If the fragment is missing or validation fails, nothing happens. Otherwise
                    // the update result arrives on passengerUpdate.
                    val corrects = passengerFragment?.validatePassengers() ?: false
                    if (corrects) {
                        bookingViewModel.updatePassengers()
                    }
                }

                toolbar?.title = getString(R.string.booking_step_title_passengers)
            }

            BookingStep.ADDONS -> {
                if (addonsFragment == null) {
                    addonsFragment = SelectAddonsFragment.newInstance()
                }

                priceLayout.visibility = View.VISIBLE
                termsLayout.visibility = View.GONE

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, addonsFragment!!)
                    .commitAllowingStateLoss()

                nextButton.text = getString(R.string.next)
                nextButton.setOnClickListener {
                    // With no SSRs selected, selling is skipped. Otherwise the sale result comes
                    // back through handleBookingResult.
                    if (bookingViewModel.cartRequest.ssrs.size == 0) {
                        showConfirmPaymentStep()
                    } else {
                        bookingViewModel.sellSsrs()
                    }
                }

                toolbar?.title = getString(R.string.booking_step_title_ancillaries)
            }

            BookingStep.CONFIRM_PAYMENT -> {
                if (confirmPaymentFragment == null) {
                    confirmPaymentFragment = ConfirmPaymentFragment.newInstance()
                }

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, confirmPaymentFragment!!)
                    .commitAllowingStateLoss()

                // Non-corporate bookings pay from this step once the terms box is checked,
                // starting reserveFlights. Corporate bookings use nextButton to reach the separate
                // payment step.
                if (!bookingViewModel.isCorporateBooking) {
                    priceLayout.visibility = View.GONE
                    termsLayout.visibility = View.VISIBLE
                    cartLayout.visibility = View.VISIBLE

                    // Checking the box enables payButton and attaches the action. Unchecking
                    // disables it and swaps in a no-op listener.
                    termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            payButton.isEnabled = true
                            payButton.setOnClickListener {
                                bookingViewModel.reserveFlights()
                            }
                        } else if (!isChecked) {
                            payButton.isEnabled = false
                            payButton.setOnClickListener { }
                        }
                    }
                } else {
                    priceLayout.visibility = View.VISIBLE
                    termsLayout.visibility = View.GONE
                    nextButton.setOnClickListener {
                        showPaymentStep()
                    }
                }

                toolbar?.title = getString(R.string.booking_step_title_confirm_payment)
            }

            BookingStep.PAYMENT -> {
                paymentFragment = PaymentFragment.newInstance()

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_flow, paymentFragment!!)
                    .commitAllowingStateLoss()

                priceLayout.visibility = View.GONE
                termsLayout.visibility = View.VISIBLE

                termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        payButton.isEnabled = true
                        payButton.setOnClickListener {
                            // Unlike the confirm step, reserving here also requires the payment
                            // fragment's inputs to validate.
                            val correct = paymentFragment?.validateInputs() ?: false
                            if (correct) {
                                bookingViewModel.reserveFlights()
                            }
                        }
                    } else if (!isChecked) {
                        payButton.isEnabled = false
                        payButton.setOnClickListener { }
                    }
                }

                toolbar?.title = getString(R.string.booking_step_title_payment)
            }
            else -> {}
        }

        // The progress bar is updated for every step, including ones with no branch above.
        progressView.setStateWithoutAnimation(step)
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the payment web view's result.
         */
        const val REQUEST_CODE_PAYMENT_WEB_VIEW = 200
    }
}
