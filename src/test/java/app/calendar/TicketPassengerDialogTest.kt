/*
 * Drives the passenger-count dialog inside a Robolectric activity and checks its counting rules by
 * tapping plus and minus buttons and reading the Ticket the listener receives. Each open() builds
 * a new dialog and replaces the dialog field. chosen keeps what the listener last got, so done()
 * reads the ticket from the latest open().
 */
package app.calendar

import android.flygbra.com.amadeus.model.Ticket
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import se.flygbra.android.R

/**
 * The ticket's rules as the passenger-count dialog of the search screen applies them: infants at
 * most one per adult, children only with an adult unless unaccompanied (at most two), at most nine
 * travellers besides infants.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TicketPassengerDialogTest {
    private var chosen: Ticket? = null
    private lateinit var dialog: TicketPassengerDialog

    private fun open(ticket: Ticket) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = TicketPassengerDialog.create(object : TicketPassengerDialog.OnTicketSelectedListener {
            override fun onTicketSelected(ticket: Ticket) { chosen = ticket }
        })
        dialog.arguments = Bundle().apply { putParcelable("TICKET", ticket); putBoolean("BUSINESSUSER", false) }
        dialog.show(activity.supportFragmentManager, "ticket")
        // The looper is paused, so the transaction from show() and the dialog's view creation run
        // only here; requireView() fails before this.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun enabled(id: Int) = dialog.requireView().findViewById<android.view.View>(id).isEnabled

    /** Taps a button as a user can: only while it is enabled. */
    private fun tap(id: Int, times: Int = 1) = repeat(times) {
        // performClick() runs the click listener even on a disabled view, so without this check a
        // blocked button would still change the counts.
        assertTrue("button enabled", enabled(id))
        dialog.requireView().findViewById<android.view.View>(id).performClick()
    }

    private fun done(): Ticket {
        tap(R.id.doneButton)
        return chosen!!
    }

    @Test
    fun infantsStayAtMostOnePerAdult() {
        open(Ticket())
        tap(R.id.button_infant_plus)
        assertFalse(enabled(R.id.button_infant_plus))
        tap(R.id.button_adult_plus)
        tap(R.id.button_infant_plus)
        assertFalse(enabled(R.id.button_infant_plus))
        // The default ticket has one adult, since a single infant already blocks more. Two adults
        // then allow two infants. Back at one adult, done() yields 1 and 1, so this minus removed
        // an infant too.
        tap(R.id.button_adult_minus)
        val ticket = done()
        assertEquals(1, ticket.nbAdults)
        assertEquals(1, ticket.nbInfants)
    }

    @Test
    fun atMostNineTravellersBesidesInfants() {
        open(Ticket())
        tap(R.id.button_adult_plus, 4)
        tap(R.id.button_child_plus, 4)
        assertFalse(enabled(R.id.button_adult_plus))
        assertFalse(enabled(R.id.button_child_plus))
        tap(R.id.button_infant_plus, 5)
        val ticket = done()
        // From one adult, 4 more adults and 4 children make 9; total counts them without the 5
        // infants.
        assertEquals(9, ticket.total)
        assertEquals(5, ticket.nbInfants)
    }

    @Test
    fun childrenNeedAnAdultUnlessUnaccompanied() {
        val family = Ticket(nbAdults = 1, nbChildren = 2)
        open(family)
        tap(R.id.button_adult_minus)
        assertFalse(enabled(R.id.button_child_plus))
        assertFalse(enabled(R.id.doneButton))
        // This reads the object passed in, so it holds only if the dialog changes that very
        // instance.
        assertEquals(0, family.nbChildren)

        open(Ticket(Ticket.TYPE.UM, nbAdults = 0))
        tap(R.id.button_child_plus, 2)
        assertFalse(enabled(R.id.button_child_plus))
        assertEquals(2, done().nbChildren)
    }
}
