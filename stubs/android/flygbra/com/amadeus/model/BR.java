/*
 * Stand-in for the generated data-binding BR ids that Ticket names (no generator runs here). The
 * numbers are the ones TicketPassengersBinding listens for.
 */
package android.flygbra.com.amadeus.model;

public final class BR {
  public static final int nbAdults = 17;
  public static final int nbChildren = 18;
  public static final int nbInfants = 19;
  public static final int nbSeniors = 20;
  public static final int nbStudents = 21;
  public static final int nbYouths = 22;
}
