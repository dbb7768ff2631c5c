/*
 * Stand-in for the BR class that the data-binding compiler generates: the ids of the bindable
 * properties that the models report with notifyPropertyChanged. The numbers are the ones the
 * hand-written bindings in app/databinding handle (TicketPassengersBinding.onChangeTicket:
 * 17 adults, 18 children, 19 infants, 20 seniors, 21 students, 22 youths). Ticket.kt uses it
 * without an import, so it sits in Ticket's package.
 */
package android.flygbra.com.amadeus.model;

/**
 * The generated BR also declares _all for id 0, but this one declares only these six ids.
 */
public final class BR {
    public static final int nbAdults = 17;
    public static final int nbChildren = 18;
    public static final int nbInfants = 19;
    public static final int nbSeniors = 20;
    public static final int nbStudents = 21;
    public static final int nbYouths = 22;

    private BR() {
    }
}
