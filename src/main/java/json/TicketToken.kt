/*
 * Fixes Ticket as c9.a_2's type argument; jsonToTicket calls e() on it.
 */
package json

import android.flygbra.com.amadeus.model.Ticket

class TicketToken : c9.a_2<Ticket>()
