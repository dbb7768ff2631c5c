/*
 * Builds one ViewPager page per boarding pass, showing its QR code, passenger, times, route,
 * optional extras and page dots. instantiateItem inflates and fills a page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Station codes on each pass are matched against the
 * stations list to get airport codes and time zones. Each page's share button renders the pass to
 * a PNG and opens a share chooser.
 */
package app.boardingpass

import android.content.Intent
import android.flygbra.com.amadeus.model.BoardingPass
import android.flygbra.com.amadeus.model.Station
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.booking.util.DateTimeHelper
import app.booking.util.QrCodeGenerator
import app.theme.ViewIds
import app.utils.CameraFileFactory
import se.flygbra.android.R
import java.io.File
import java.io.FileOutputStream
import java.util.TimeZone

class BoardingPassPagerAdapter(private val boardingPasses: ArrayList<BoardingPass>, private val stations: ArrayList<Station>, private val mViewPager: ViewPager, private val inflater: LayoutInflater) : PagerAdapter(), View.OnClickListener {

    init {
        mViewPager.addOnPageChangeListener(PageChangeListener())
    }

    class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return boardingPasses.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        val view = inflater.inflate(R.layout.fragment_boarding_pass, container as ViewPager, false)
        // The tag holds the page position, which onClick reads back to scroll the pager to that
        // page.
        view.tag = position
        val bpass = boardingPasses[position]
        val barcode = QrCodeGenerator.encodeBitmap(bpass.barcodeData)
        if (barcode != null) view.findViewById<ImageView>(ViewIds.image_barcode).setImageBitmap(barcode)

        view.findViewById<TextView>(ViewIds.text_passenger_name).text = bpass.passenger.name.first + " " + bpass.passenger.name.last
        val hoursMinutesFormat = view.context.getString(R.string.date_format_hours_minutes)
        view.findViewById<TextView>(ViewIds.text_departure_time).text = DateTimeHelper.formatWithPattern(bpass.flightInfo.departureTime, hoursMinutesFormat)

        // Both start as an empty Station, which stays in place when no listed station matches;
        // with duplicate codes the last match wins.
        var origin: Station = Station()
        var destination: Station = Station()
        for (s in stations) {
            if (s.code == bpass.flightInfo.departureStationCode) {
                origin = s
            }
            if (s.code == bpass.flightInfo.arrivalStationCode) {
                destination = s
            }
        }

        // The helper gets both stations' time zones and the localized day, hour and minute
        // formats; missing times are passed as empty strings.
        view.findViewById<TextView>(ViewIds.text_flight_duration).text = DateTimeHelper.formatFlightDurationText(
                TimeZone.getTimeZone(origin.timeZoneId),
                TimeZone.getTimeZone(destination.timeZoneId),
                bpass.flightInfo.departureTime ?: "",
                bpass.flightInfo.arrivalTime ?: "",
                view.context.getString(R.string.time_day_format),
                view.context.getString(R.string.time_hours_format),
                view.context.getString(R.string.time_minutes_format))

        // Carrier code and number are joined without a space, e.g. carrier "AB" and number "123"
        // give "AB123".
        view.findViewById<TextView>(ViewIds.text_flight_number).text = bpass.flightInfo.carrierCode + bpass.flightInfo.flightNumber
        val dateFormat = container.context.getString(R.string.cart_date_format_day)
        // The flight date arrives as yyyy-MM-dd and is reformatted with the localized day pattern.
        view.findViewById<TextView>(ViewIds.text_flight_date).text = DateTimeHelper.convertDateFormat(bpass.flightInfo.flightDate, "yyyy-MM-dd", dateFormat)

        view.findViewById<AppCompatTextView>(ViewIds.text_departure_code).text = origin.code
        view.findViewById<AppCompatTextView>(ViewIds.text_arrival_code).text = destination.code

        // All optional fields start hidden, and each is shown below only when its data is present.
        view.findViewById<TextView>(ViewIds.text_boarding_group).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.text_seat).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.text_fast_track).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.text_lounge).visibility = View.GONE

        if (bpass.boardingPriority != null && !bpass.boardingPriority!!.isBlank()) {
            view.findViewById<TextView>(ViewIds.text_boarding_group).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.text_boarding_group).text = view.context.getString(R.string.group) + " " + bpass.boardingPriority
        }


        // The seat shows only when the segment list is non-empty and its first entry has a
        // non-empty seat; later segments are ignored.
        if (bpass.segmentationInfo != null && bpass.segmentationInfo?.size ?: 0 > 0 && !bpass.segmentationInfo?.firstOrNull()?.seat.isNullOrEmpty()) {
            view.findViewById<TextView>(ViewIds.text_seat).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.text_seat).text = view.context.getString(R.string.seat) + " " + bpass.segmentationInfo?.firstOrNull()?.seat
        }

        // Service types are matched exactly and any other type is skipped; if several lounge
        // services exist, the last description wins.
        bpass.services?.forEach {
            if (it.type == "fastTrack") {
                view.findViewById<TextView>(ViewIds.text_fast_track).visibility = View.VISIBLE
                view.findViewById<TextView>(ViewIds.text_fast_track).text = "FAST TRACK"
            } else if (it.type == "lounge") {
                view.findViewById<TextView>(ViewIds.text_lounge).visibility = View.VISIBLE
                view.findViewById<TextView>(ViewIds.text_lounge).text = it.description
            }
        }

        // With several passes a row of dots is drawn, e.g. three passes on page 1 give inactive,
        // active, inactive; a single pass hides the row.
        if (boardingPasses.size > 1) {
            view.findViewById<ImageView>(ViewIds.image_arrow).setImageResource(R.drawable.arrow_h_multiple)
            // Clears any children the inflated layout already holds so only the generated dots
            // remain.
            view.findViewById<LinearLayout>(ViewIds.layout_page_indicator).removeAllViews()
            view.findViewById<LinearLayout>(ViewIds.layout_page_indicator).visibility = View.VISIBLE
            for (x in 0..(boardingPasses.size - 1)) {
                val indicator = ImageView(container.context)
                indicator.setPadding(8, 4, 8, 4)
                if (x == position) {
                    indicator.setImageResource(R.drawable.ic_pager_indicator_active_black)
                } else {
                    indicator.setImageResource(R.drawable.ic_pager_indicator_inactive)
                }
                view.findViewById<LinearLayout>(ViewIds.layout_page_indicator).addView(indicator)
            }
        } else {
            view.findViewById<ImageView>(ViewIds.image_arrow).setImageResource(R.drawable.arrow_h_single)
            view.findViewById<LinearLayout>(ViewIds.layout_page_indicator).visibility = View.GONE
        }

        // Share the rendered boarding pass as a PNG image; the share button is hidden while rendering
        view.findViewById<ImageView>(ViewIds.button_share).setOnClickListener { v ->
            v.visibility = View.GONE
            // Renders this page's boarding pass layout into a bitmap to write out.
            val bp = CameraFileFactory.toBitmap(view.findViewById(ViewIds.layout_boarding_pass))

            try {
                // The file goes to the external cache directory and is named from the reference,
                // the passenger names and both station codes, so passes for different passengers
                // or legs land in different files.
                val file = File(this.inflater.context.externalCacheDir, "boarding_pass_" + bpass.reference + "_" + bpass.passenger.name.first + "_" + bpass.passenger.name.last + "_" + bpass.flightInfo.departureStationCode + "_" + bpass.flightInfo.arrivalStationCode + ".png")
                val fOut = FileOutputStream(file)
                bp.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                fOut.close()
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // FileProvider turns the file into a content URI under this authority, and the
                    // read-grant flag lets the receiving app open it.
                    putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@BoardingPassPagerAdapter.inflater.context, "se.flygbra.android.provider", file))
                    this.type = "image/png"
                }

                // Wrapping the intent in a chooser makes the system show the app picker with the
                // localized title.
                val shareIntent = Intent.createChooser(sendIntent, this.inflater.context.getString(R.string.share_boarding_pass))

                this.inflater.context.startActivity(shareIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            v.visibility = View.VISIBLE
        }

        container.addView(view)

        return view
    }

    /**
     * Scrolls with animation to the page whose position is stored in the clicked view's tag; that
     * tag must be an Int.
     */
    override fun onClick(v: View) {
        var pos = v.tag as Int
        mViewPager.setCurrentItem(pos, true)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This works because instantiateItem returns the inflated view itself as the page key.
        return view === `object`
    }
}
