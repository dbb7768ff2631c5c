/*
 * Declares the store for recent flight searches. Each default forwards to exactly one abstract
 * method, so implementing the five abstract methods is enough.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.SearchFlightForm;

import java.util.List;

/**
 * Recent flight searches. SearchFlightDaoImpl implements the abstract methods; the defaults are
 * the names TravelRepository calls (all = the last three searches, newest first).
 */
public interface SearchFlightDao {
  void insert(SearchFlightForm entity);

  List<SearchFlightForm> getRecentFlights();

  void deleteAll();

  /**
   * No default method wraps deleteOldest, so it is called only by this name.
   */
  void deleteOldest(int n);

  int count2();

  default void save(SearchFlightForm form) {
    insert(form);
  }

  default List<SearchFlightForm> getAll() {
    return getRecentFlights();
  }

  default int count() {
    return count2();
  }

  default void clear() {
    deleteAll();
  }
}
