/*
 * Shows a full-size dialog with a horizontal list of passengers above a pager of one passenger's
 * boarding passes. newInstance stores the results and the passenger in the arguments.
 * onViewCreated reads them back, picks the starting passenger and fills both views. Tapping a
 * passenger marks it in the list adapter and swaps the pager's adapter for that passenger's
 * passes.
 */
package app.calendar

import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Passenger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.boardingpass.BoardingPassAdapter
import app.boardingpass.BoardingPassPagerAdapter
import app.photo.BaseDialogFragment
import app.search.TravellerViewModel
import se.flygbra.android.R

/**
 * Boarding passes of a booking: the passengers on top, and one page per pass of the chosen
 * passenger below. The given passenger is chosen first, or the first one when none matches.
 */
class BoardingPassDialog : BaseDialogFragment() {

    companion object {
        /**
         * These two keys must match the ones onViewCreated reads; otherwise the dialog falls back
         * to an empty list.
         */
        fun newInstance(results: ArrayList<BoardingPassResult>, passenger: Passenger) = BoardingPassDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("key_results", results)
                putParcelable("key_passenger", passenger)
            }
        }
    }

    override fun getDialogSize() = DialogSize.FULL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_boarding_pass, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a key is missing, an empty list and a blank Passenger are used instead of failing.
        val results = requireArguments().getParcelableArrayList<BoardingPassResult>("key_results") ?: arrayListOf()
        val passenger = requireArguments().getParcelable<Passenger>("key_passenger") ?: Passenger()
        // The stations give the pages their station codes and time zones.
        val stations = ViewModelProvider(requireActivity(), getViewModelFactory()).get(TravellerViewModel::class.java).stations
        val pager = view.findViewById<ViewPager>(R.id.boarding_pass_pager)
        // Each choice builds a fresh pager adapter from results[index] rather than updating the
        // old one.
        val showPasses = { index: Int -> pager.adapter = BoardingPassPagerAdapter(results[index].boardingPasses, stations, pager, layoutInflater) }
        // indexOfFirst gives -1 when no result matches. For example, three results with no match
        // give -1, which is coerced to 0, the first passenger.
        val selected = results.indexOfFirst { it.passenger.isSame(passenger) }.coerceAtLeast(0)
        // lateinit lets the click handler refer to the adapter it is passed into. The handler runs
        // only on a tap, which comes after the assignment.
        lateinit var passengers: BoardingPassAdapter
        passengers = BoardingPassAdapter(results, selected) { _, index ->
            passengers.setSelectedIndex(index)
            showPasses(index)
        }
        view.findViewById<RecyclerView>(R.id.boarding_pass_passengers).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = passengers
        }
        // With no results, no pager adapter is set, because showPasses would index an empty list.
        if (results.isNotEmpty()) showPasses(selected)
        view.findViewById<TextView>(R.id.boarding_pass_title).setText(R.string.boarding_pass)
        view.findViewById<View>(R.id.boarding_pass_close).setOnClickListener { dismiss() }
    }
}
