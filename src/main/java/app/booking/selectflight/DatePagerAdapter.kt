/*
 * A strip of day pages, five across, for picking the flight date, where page i stands for the day
 * i minus 2 after today's UTC midnight. Scrolling or tapping makes the middle page the selected
 * date. refreshPages then writes that date into the shared search form and either hands a cached
 * SearchItem to the listener or starts a new search. When results arrive, updateItem stores them
 * and shows the cheapest price on that day's page. Pages outside the range allowed for the current
 * booking step are drawn blank.
 */
package app.booking.selectflight

import android.flygbra.com.amadeus.model.SearchItem
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.booking.FlightBookingViewModel
import app.booking.util.DateTimeHelper
import app.theme.ViewIds
import se.flygbra.android.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePagerAdapter(private val bookingViewModel: FlightBookingViewModel, private val viewPager: ViewPager, private val inflater: LayoutInflater): PagerAdapter(), View.OnClickListener {

    /**
     * Shared by every date conversion and by instantiateItem; each use sets the time first, so no
     * state carries over between calls.
     */
    private val calendar = Calendar.getInstance()
    private var listener: OnSearchResultListener? = null
    /**
     * Number of pages on each side of the middle page; the middle page is the leftmost visible
     * page plus this.
     */
    private var centerIndex = 2
    /**
     * Page index of the selected middle date, or -1 before any date is chosen.
     */
    private var selectedIndex = -1
    private val baseDate: Date

    /**
     * 365 days plus two padding pages at each end, 369 slots in all; a day's slot stays null until
     * updateItem stores its results.
     */
    private var searchItems: Array<SearchItem?> = arrayOfNulls((365 + 2 * centerIndex))

    interface OnSearchResultListener {
        fun onSearchResult(searchItem: SearchItem)
    }

    init {
        // The base date is today's midnight in UTC, and positionForDate truncates in the same
        // zone, so day differences come out whole.
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.time = Date()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        baseDate = calendar.time

        // Padding pages at both ends so the first and last dates can sit in the middle
        searchItems = arrayOfNulls(365 + 2 * centerIndex)
        searchItems[0] = SearchItem()
        searchItems[1] = SearchItem()
        searchItems[searchItems.size - 1] = SearchItem()
        searchItems[searchItems.size - 2] = SearchItem()

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                // ViewPager reports the leftmost visible page, so the middle page is i +
                // centerIndex; landing on a blocked date changes neither the selection nor the
                // search.
                if (isDateSelectable(centerIndex + i)) {
                    setSelectedPosition(i + centerIndex)
                    refreshPages()
                }
            }
        })
    }

    /**
     * Checks a page index against the range allowed for the current step. By default that range is
     * pages 2 to 366. On the outbound step of a return trip, the upper end is the return date's
     * page. On the return step, the lower end is the outbound date's page; for example, an
     * outbound date 3 days ahead allows pages 5 and up.
     */
    fun isDateSelectable(i: Int): Boolean {

        var lowerIndex = centerIndex
        var upperIndex = centerIndex / 2 + 365

        when (bookingViewModel.currentStep) {
            BookingStep.SELECT_FLIGHT -> {
                if (bookingViewModel.searchForm.isReturn) {
                    val returnIndex = centerIndex + positionForDate(bookingViewModel.searchForm.selectedDates[1])
                    upperIndex = returnIndex
                }
            }
            BookingStep.SELECT_RETURN_FLIGHT -> {
                val outBoundIndex = centerIndex + positionForDate(bookingViewModel.searchForm.selectedDates[0])
                lowerIndex = outBoundIndex
            }
            else -> {}
        }

        return (i in lowerIndex..upperIndex)
    }

    /**
     * Moves the selected look from the old page to the new one, finding views by the tag set in
     * instantiateItem. Pages not currently created are skipped and take the state later, when
     * instantiateItem checks selectedIndex.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedIndex) {
            return
        }

        if (selectedIndex == -1) {
            selectedIndex = position
        }

        if (viewPager.findViewWithTag<View>(selectedIndex) != null) {
            val previousSelectedView = viewPager.findViewWithTag<View>(selectedIndex)
            if (previousSelectedView.isSelected) {
                previousSelectedView.isSelected = false
                previousSelectedView.findViewById<TextView>(ViewIds.date_text).isSelected = false
                previousSelectedView.findViewById<TextView>(ViewIds.price_text).isSelected = false
            }
        }

        if (viewPager.findViewWithTag<View>(position) != null) {
            val newSelectedView = viewPager.findViewWithTag<View>(position)
            if (!newSelectedView.isSelected) {
                newSelectedView.isSelected = true
                newSelectedView.findViewById<TextView>(ViewIds.date_text).isSelected = true
                newSelectedView.findViewById<TextView>(ViewIds.price_text).isSelected = true
            }
        }

        selectedIndex = position
    }

    fun setListener(listener: OnSearchResultListener) {
        this.listener = listener
    }

    /**
     * Scrolls so the given date sits in the middle and returns its day offset. Example: a date 3
     * days ahead gives offset 3, current item 3, visible pages 3 to 7 and selected page 5.
     */
    fun selectDate(date: Date): Int {

        calendar.setTimeInMillis(date.time)
        val positionIndex = positionForDate(date)
        viewPager.setCurrentItem(positionIndex, true)
        if (positionIndex == 0 && selectedIndex == -1) {
            // view pager not scrolling to position and initial - force page refresh
            Handler().post { refreshPages() }
        }
        // Assigned directly rather than through setSelectedPosition; the posted refreshPages runs
        // after this line, so it searches for this page's date.
        selectedIndex = centerIndex + positionIndex
        return positionIndex
    }

    override fun getCount(): Int {
        return searchItems.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    /**
     * Builds one day page and tags it with its page index, which setSelectedPosition, updateItem
     * and onClick rely on.
     */
    override fun instantiateItem(container: ViewGroup, i: Int): Any {

        val pager = container as ViewPager

        val date: Date
        val view: View
        view = inflater.inflate(R.layout.list_item_select_flight_viewpager, pager, false)
        view.setTag(i)
        if (isDateSelectable(i)) {
            bindItemPrice(i, view)
            calendar.setTime(baseDate)
            // Undoes the centerIndex shift, so page 2 is today and page 5 is three days ahead.
            calendar.add(Calendar.DATE, i - centerIndex)
            date = calendar.getTime()
            view.findViewById<TextView>(ViewIds.date_text).setText(DateTimeHelper.getDateFormat().format(date))
            view.setOnClickListener(this)
            if (selectedIndex == i) {
                view.isSelected = true
            }
        } else {
            // Blocked and padding pages show no date or price and get no click listener.
            view.findViewById<ProgressBar>(ViewIds.price_progress).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.price_text).text = ""
            view.findViewById<TextView>(ViewIds.date_text).text = ""
        }

        pager.addView(view)
        return view
    }

    override fun onClick(v: View) {
        val tagNumber = v.getTag() as Int
        // Makes the tapped page the middle one; the page change listener then selects it and
        // refreshes.
        viewPager.setCurrentItem(tagNumber - centerIndex, true)
    }

    fun refreshPages() {
        val checkIndexes = IntArray(centerIndex * 2 + 1)
        // Reads the five pages around the selection, so selectedIndex must lie between 2 and count
        // minus 3 or the array lookup throws.
        checkIndexes[0] = selectedIndex - 2
        checkIndexes[1] = selectedIndex - 1
        checkIndexes[2] = selectedIndex
        checkIndexes[3] = selectedIndex + 1
        checkIndexes[4] = selectedIndex + 2

        val checkList = ArrayList<Int>()

        for (checkIndex in checkIndexes) {
            if(searchItems[checkIndex] == null || !searchItems[checkIndex]!!.isFetched) {
                checkList.add(checkIndex)
            }
        }

        if (checkIndexes.isEmpty()) {
            return
        }

        // The middle entry is selectedIndex, turned back into a date.
        val selectedDate = dateForPosition(checkIndexes[2], centerIndex)

        when(bookingViewModel.currentStep) {
            BookingStep.SELECT_FLIGHT -> {
                bookingViewModel.searchForm.selectedDates[0] = selectedDate
                // A found item goes straight to the listener; otherwise the view model searches,
                // and its results are expected to come back through updateItem.
                val searchItem = bookingViewModel.findSearchItem(bookingViewModel.searchForm)
                // Check if we already have search result
                searchItem?.let {
                    listener?.onSearchResult(it)
                } ?: run {
                    bookingViewModel.search()
                }
            }
            BookingStep.SELECT_RETURN_FLIGHT -> {
                bookingViewModel.searchForm.selectedDates[1] = selectedDate
                val searchItem = bookingViewModel.findSearchItem(bookingViewModel.searchForm)
                // Check if we already have search result
                searchItem?.let {
                    listener?.onSearchResult(it)
                } ?: run {
                    bookingViewModel.search()
                }
            }
            else -> {}
        }


        return
    }

    /**
     * Day offset from the base date after truncating to UTC midnight; for example, base plus 3
     * days at 14:00 gives 3, and earlier dates give negative offsets.
     */
    private fun positionForDate(date: Date): Int {
        calendar.setTime(date)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        val diff = calendar.time.time - baseDate.time
        return (diff / DateUtils.DAY_IN_MILLIS).toInt()
    }

    /**
     * Reverse of positionForDate with an explicit shift: position minus offset days after the base
     * date.
     */
    private fun dateForPosition(position: Int, offset: Int): Date {
        calendar.time = baseDate
        calendar.add(Calendar.DATE, position - offset)
        return calendar.time
    }

    /**
     * Stores the results at the date's page and refreshes that page's price if the page currently
     * exists.
     */
    fun updateItem(searchItem: SearchItem, searchDate: Date) {
        val pos = positionForDate(searchDate)
        searchItems[centerIndex + pos] = searchItem

        val view = viewPager.findViewWithTag<View>(centerIndex + pos)
        bindItemPrice(centerIndex + pos, view)
    }

    /**
     * Shows the cheapest total with its currency, or nothing when no item is stored or the total
     * is 0, and always swaps the spinner for the price text.
     */
    private fun bindItemPrice(i: Int, view: View?) {
        if (view == null) {
            return
        }

        if(searchItems[i] != null) {
            val lowestPrice = bookingViewModel.getCheapestPrice(searchItems[i]!!.searchResult)
            if (lowestPrice.totalPrice == 0) {
                view.findViewById<TextView>(ViewIds.price_text).text = ""
            } else {
                view.findViewById<TextView>(ViewIds.price_text).text = "${lowestPrice.totalPrice} ${lowestPrice.currency}"
            }
        } else {
            view.findViewById<TextView>(ViewIds.price_text).text = ""
        }
        view.findViewById<ProgressBar>(ViewIds.price_progress).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.price_text).visibility = View.VISIBLE
    }


    /**
     * Each page takes a fifth of the pager width, which gives the five pages that a centerIndex of
     * 2 assumes.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.20f
    }
}
