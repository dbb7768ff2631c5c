/*
 * Days are kept as whole day numbers counted from the epoch in the bounds' time zone. dayOf turns
 * an instant into a day number, calendarOf turns a day number back into that day's local midnight,
 * and bounds, selection and grid cells are all compared as these numbers. init must run first: it
 * sets zone, locale and bounds, shows the first bound's month, drops any selection and returns a
 * FluentInitializer whose inMode sets the mode. Every change (init, inMode, select, unselect,
 * month move) ends in render, which rebuilds the whole grid. Taps go from onDayClicked to select
 * and then to the listener.
 */
package android.flygbra.com.base.ui.widgets.calendar.tmacalendarview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import se.flygbra.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Month-grid date picker: one month at a time with previous/next buttons, days from the first
 * bound's day up to (not including) the second bound's day can be picked, one date (SINGLE,
 * MULTIPLE) or a start and an end date (RANGE). Days are counted in the time zone of the bounds.
 */
class CalendarPickerView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class SelectionMode { SINGLE, MULTIPLE, RANGE }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
        fun onDateUnselected(date: Date)
    }

    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer {
            selectionMode = mode
            // Changing mode drops every pick, so a range cannot carry over into SINGLE mode.
            selectedCals.clear()
            render()
            return this
        }
    }

    var selectionMode = SelectionMode.SINGLE
        private set
    /**
     * Picked days in the order they were picked. In RANGE mode there are at most two, with the
     * start first and the end not before it.
     */
    val selectedCals = ArrayList<Calendar>()
    private var listener: OnDateSelectedListener? = null
    private var zone: TimeZone = TimeZone.getDefault()
    private var locale: Locale = Locale.getDefault()
    /**
     * minDay is the first pickable day and maxDay is the day after the last one. Both are 0 until
     * init, which leaves nothing pickable.
     */
    private var minDay = 0L
    private var maxDay = 0L
    private val month = Calendar.getInstance()
    private val title = TextView(context).apply { gravity = Gravity.CENTER; textSize = 18f }
    private val previous = Button(context).apply { text = "‹"; setOnClickListener { move(-1) } }
    private val next = Button(context).apply { text = "›"; setOnClickListener { move(1) } }
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(previous)
            addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(next)
        })
        addView(grid)
    }

    fun init(min: Calendar, max: Calendar, locale: Locale): FluentInitializer {
        zone = min.timeZone
        this.locale = locale
        minDay = dayOf(min.time)
        maxDay = dayOf(max.time)
        month.timeZone = zone
        month.timeInMillis = min.timeInMillis
        selectedCals.clear()
        render()
        return FluentInitializer()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    /** Selects the date without telling the listener; false if it is outside the bounds. */
    fun select(date: Date): Boolean {
        val day = dayOf(date)
        if (day < minDay || day >= maxDay) return false
        val cal = calendarOf(day)
        when {
            selectionMode == SelectionMode.SINGLE -> selectedCals.clear()
            // RANGE mode keeps the existing start only when it is the single pick and the new day
            // is not before it. With a start on day 10: picking 14 gives [10, 14], then picking 12
            // finds two picks and starts over at [12]. Picking 8 instead of 14 would restart at
            // [8].
            selectionMode == SelectionMode.RANGE && (selectedCals.size != 1 || day < dayOf(selectedCals[0].time)) -> selectedCals.clear()
        }
        selectedCals.add(cal)
        // The grid jumps to the month of the first pick, which is the range start.
        month.timeInMillis = selectedCals[0].timeInMillis
        render()
        return true
    }

    private fun onDayClicked(day: Long) {
        val selected = selectedCals.firstOrNull { dayOf(it.time) == day }
        // Outside RANGE mode, a tap on a picked day unpicks it. In RANGE mode the tap goes through
        // select like any other tap.
        if (selected != null && selectionMode != SelectionMode.RANGE) {
            selectedCals.remove(selected)
            render()
            listener?.onDateUnselected(selected.time)
        } else if (select(calendarOf(day).time)) {
            listener?.onDateSelected(calendarOf(day).time)
        }
    }

    private fun move(months: Int) {
        month.add(Calendar.MONTH, months)
        render()
    }

    /**
     * In UTC+1, the instant 82,800,000 ms plus the offset 3,600,000 gives 86,400,000, which is day
     * 1. floorDiv puts instants before the epoch on the earlier day.
     */
    private fun dayOf(date: Date) = (date.time + zone.getOffset(date.time)).let { Math.floorDiv(it, DAY) }

    /**
     * Day 1 in UTC+1: 86,400,000 minus 3,600,000 gives 82,800,000, that day's local midnight.
     */
    private fun calendarOf(day: Long) = Calendar.getInstance(zone, locale).apply { timeInMillis = day * DAY - zone.getOffset(day * DAY) }

    private fun render() {
        val first = Calendar.getInstance(zone, locale).apply {
            timeInMillis = month.timeInMillis
            set(Calendar.DAY_OF_MONTH, 1)
        }
        title.text = SimpleDateFormat("MMMM yyyy", locale).apply { timeZone = zone }.format(first.time)
        val firstDay = dayOf(first.time)
        val lastDay = firstDay + first.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        // previous is enabled when this month's first day is after minDay. next is enabled when
        // the day after this month is still below maxDay.
        previous.isEnabled = firstDay > minDay
        next.isEnabled = lastDay + 1 < maxDay
        grid.removeAllViews()
        // Counts the blank cells before day 1. A month starting on a Wednesday (4) in a
        // Monday-first locale (2) gets 2; a Sunday (1) start there gets (1 - 2 + 7) % 7 = 6.
        val lead = (first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7
        val weekdays = SimpleDateFormat("EEE", locale).apply { timeZone = zone }
        val range = selectedCals.map { dayOf(it.time) }
        var row = LinearLayout(context)
        // Weekday names are taken from the dates of the first grid row, so they follow the
        // locale's first day of the week.
        for (i in 0 until 7) row.addView(cell(weekdays.format(calendarOf(firstDay - lead + i).time), Color.GRAY, Color.TRANSPARENT))
        // Six rows of seven always fit a month: the most blank cells (6) plus 31 days is 37.
        for (i in 0 until 42) {
            // Adds the finished row before starting a new one. The first pass adds the weekday
            // header row, and the last row is added after the loop.
            if (i % 7 == 0) {
                grid.addView(row)
                row = LinearLayout(context)
            }
            val day = firstDay - lead + i
            if (day < firstDay || day > lastDay) {
                row.addView(cell("", Color.TRANSPARENT, Color.TRANSPARENT))
                continue
            }
            val enabled = day in minDay until maxDay
            val chosen = day in range
            // Only a full range shades the days strictly between its ends; select keeps range[0]
            // no later than range[1].
            val between = range.size == 2 && day > range[0] && day < range[1]
            val text = if (!enabled) color(R.color.inactive) else if (chosen) Color.WHITE else color(R.color.text_dark)
            // and 0x40FFFFFF keeps the colour's RGB and cuts its alpha to at most 0x40, which
            // turns an opaque primary colour into a light tint.
            val background = if (chosen) color(R.color.colorPrimary) else if (between) color(R.color.colorPrimary) and 0x40FFFFFF else Color.TRANSPARENT
            row.addView(cell((day - firstDay + 1).toString(), text, background).apply {
                // Uses a fixed yyyy-MM-dd form, whatever the display locale.
                contentDescription = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = zone }.format(calendarOf(day).time)
                isEnabled = enabled
                // Days outside the bounds get no click listener.
                if (enabled) setOnClickListener { onDayClicked(day) }
            })
        }
        grid.addView(row)
    }

    private fun color(res: Int) = ContextCompat.getColor(context, res)

    private fun cell(text: String, textColor: Int, background: Int) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 24, 0, 24)
        setTextColor(textColor)
        setBackgroundColor(background)
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
