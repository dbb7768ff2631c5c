/*
 * Shows a full-size dialog for picking one date or a date range, bounded from the start of today
 * to a number of days ahead in a given time zone. newInstance puts any preselected dates into the
 * arguments, sets up the bounding calendars and binds the result listener. onViewCreated then
 * initializes the picker from those bounds, reselects the dates and wires the buttons. Each date
 * tap refreshes the summary text and OK state through updateSelectionUi, and OK hands one or two
 * dates to the listener.
 */
package app.calendar

import android.flygbra.com.base.ui.widgets.calendar.tmacalendarview.CalendarPickerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.dialog.SizedDialogFragment
import app.dialog.SizedDialogFragment.SizeMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.dialog_calendar.*
import se.flygbra.android.R

class CalendarDialog : SizedDialogFragment() {

    /**
     * Lower bound of the picker: the current day in the chosen zone with hour, minute and second
     * zeroed; assigned only in setupCalendars.
     */
    lateinit var today: Calendar
    /**
     * Upper bound of the picker: the current moment plus daysForward days.
     */
    lateinit var calendar: Calendar
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    private val rangeStartFormat = SimpleDateFormat("dd MMM - ", Locale.getDefault())
    lateinit var onSelectedDatesListener: OnSelectedDatesListener
    /**
     * Stays null until setupCalendars runs, and onSaveInstanceState writes nothing while it is
     * null.
     */
    private var timezoneId: String? = null
    private var daysForward = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the bounds only when a zone was saved, so a fresh instance relies on
        // newInstance having called setupCalendars.
        savedInstanceState?.getString(KEY_TIMEZONE_ID)?.let {
            setupCalendars(it, savedInstanceState.getInt(KEY_DAYS_FORWARD))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The day count is saved only with the zone, since onCreate reads it only when the zone
        // key exists.
        timezoneId?.let {
            outState.putString(KEY_TIMEZONE_ID, it)
            outState.putInt(KEY_DAYS_FORWARD, daysForward)
        }
    }

    /**
     * With daysForward 30, today holds 00:00:00 of the current day and calendar holds the current
     * time plus 30 days, both in the named zone; an unrecognised id makes TimeZone.getTimeZone
     * fall back to GMT.
     */
    private fun setupCalendars(timezoneId: String, daysForward: Int) {
        this.timezoneId = timezoneId
        this.daysForward = daysForward
        today = Calendar.getInstance(TimeZone.getTimeZone(timezoneId))
        with(today) {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        calendar = Calendar.getInstance(TimeZone.getTimeZone(timezoneId))
        calendar.add(Calendar.DATE, daysForward)
    }

    private fun bindDatesListener(onSelectedDatesListener: OnSelectedDatesListener) {
        this.onSelectedDatesListener = onSelectedDatesListener
    }

    override fun applyFullSize(): SizeMode = SizeMode.FULL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.dialog_calendar, container, false)

    override fun onDestroyView() {
        // Keeps a retained dialog from being dismissed when its view is torn down
        dialog?.apply { if (retainInstance) setDismissMessage(null) }
        super.onDestroyView()
    }

    private fun picker() = dialog_calendarview

    /**
     * Sets the summary text and OK state from the picker's selection count; counts other than one
     * or two leave both unchanged.
     */
    private fun updateSelectionUi() {
        val selCount = picker().selectedCals.size
        when (selCount) {
            // One pick completes a SINGLE-mode choice, but in any other mode it is only the
            // departure, so OK is disabled until a return date is added.
            1 -> when (picker().selectionMode) {
                CalendarPickerView.SelectionMode.SINGLE -> {
                    okButton.isEnabled = true
                    selectInfoTv.text = dateFormat.format(picker().selectedCals[0].time)
                }
                else -> {
                    selectInfoTv.text = getString(R.string.select_return)
                    okButton.isEnabled = false
                    Toast.makeText(context, getString(R.string.round_trip_calendar_help_text), Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                // The start shows day, short month and a trailing dash, and the full end date is
                // appended after it.
                val startDate = rangeStartFormat.format(picker().selectedCals[0].time)
                val endDate = dateFormat.format(picker().selectedCals[1].time)
                selectInfoTv.text = startDate.plus(endDate)
                okButton.isEnabled = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnTitleRl.visibility = View.INVISIBLE
        btnLeftRl.visibility = View.VISIBLE

        btnLeftIv.setImageResource(R.drawable.ic_cancel_blue)
        btnLeftIv.setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        btnLeftRl.setOnClickListener { dismiss() }

        // The arguments hold entries only when dates were preselected, so an empty bundle skips
        // the picker init and the reselection.
        arguments?.takeIf { !it.isEmpty }?.let { args ->

            val selectionMode = args["MODE"] as CalendarPickerView.SelectionMode

            // today and calendar are lateinit and are set by newInstance or restored in onCreate;
            // they must be set before the view is created, or access throws.
            picker().init(today, calendar, Locale.getDefault())
                    .inMode(selectionMode)

            // OK starts enabled only when a departure date was preselected.
            okButton.isEnabled = arguments!!.containsKey(DEPART)
            if (arguments!!.containsKey(DEPART)) {
                dialog_calendarview.select(Date((arguments!![DEPART] as Long)))
            }
            // A stored return date is applied only in RANGE mode, and only after the departure.
            if (selectionMode == CalendarPickerView.SelectionMode.RANGE) {
                if (arguments!!.containsKey(RETURN)) {
                    dialog_calendarview.select(Date((arguments!![RETURN] as Long)))
                }
            }
        }

        okButton.setOnClickListener {
            // Uses the property reference because reading an unset lateinit field throws.
            if (!::onSelectedDatesListener.isInitialized) {
                // The listener is not kept across recreation, so the dialog just closes.
                dismiss()
                return@setOnClickListener
            }
            when {
                picker().selectedCals.size == 0 -> Toast.makeText(context, "No Selection", Toast.LENGTH_SHORT).show()
                picker().selectedCals.size == 1 -> {

                    // One selected date is reported as the start, with a null end.
                    onSelectedDatesListener.onDatesSelected(
                            startDate = picker().selectedCals[0].time,
                            endDate = null
                    )
                }
                picker().selectedCals.size == 2 -> {
                    onSelectedDatesListener.onDatesSelected(
                            startDate = picker().selectedCals[0].time,
                            endDate = picker().selectedCals[1].time
                    )
                }
            }
        }

        // Both selecting and unselecting rerun updateSelectionUi, so the summary and OK state
        // follow the picker.
        dialog_calendarview.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) { updateSelectionUi() }

            override fun onDateUnselected(date: Date) { updateSelectionUi() }
        })
    }

    /**
     * Receives the chosen dates; endDate is null when only one date was selected.
     */
    interface OnSelectedDatesListener {
        fun onDatesSelected(startDate: Date, endDate: Date?)
    }

    companion object {
        private const val DEPART = "DEPART"
        private const val RETURN = "RETURN"
        private const val KEY_TIMEZONE_ID = "TIMEZONE_ID"
        private const val KEY_DAYS_FORWARD = "DAYS_FORWARD"

        /**
         * One entry in selectedDates fills only DEPART, two fill DEPART and RETURN, and any other
         * count leaves the arguments empty. The calendars and listener are set on the instance,
         * not in the arguments, so the listener is lost on recreation.
         */
        fun newInstance(timezoneId: String,
                        daysForward: Int,
                        selectedDates: List<Date>,
                        onSelectedDatesListener: OnSelectedDatesListener): CalendarDialog {

            val fragment = CalendarDialog()

            val args = Bundle().apply {

                when (selectedDates.size) {
                    1 -> putLong(DEPART, selectedDates[0].time)
                    2 -> {
                        putLong(DEPART, selectedDates[0].time)
                        putLong(RETURN, selectedDates[1].time)

                    }
                }
            }

            fragment.arguments = args
            fragment.isCancelable = true
            fragment.setupCalendars(timezoneId, daysForward)
            fragment.bindDatesListener(onSelectedDatesListener)

            return fragment
        }
    }
}
