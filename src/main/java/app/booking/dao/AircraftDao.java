/*
 * Each default forwards straight to its abstract counterpart, so insertAll and insert, and clear
 * and deleteAll, reach the same query in AircraftDaoImpl.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.Aircraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Aircraft kept for offline use. AircraftDaoImpl implements the abstract methods; the defaults are
 * the names TravelRepository calls.
 */
public interface AircraftDao {
  void insert(ArrayList<Aircraft> rows);

  List<Aircraft> getAll();

  void deleteAll();

  default void insertAll(ArrayList<Aircraft> rows) {
    insert(rows);
  }

  default void clear() {
    deleteAll();
  }
}
