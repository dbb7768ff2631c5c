/*
 * Declares the station store. insertAll and clear only forward to insert and deleteAll, so both
 * names write or wipe the same rows.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Stations kept for offline use. StationDaoImpl implements the abstract methods; the defaults are
 * the names TravelRepository calls.
 */
public interface StationDao {
  void insert(ArrayList<Station> station);

  void deleteAll();

  List<Station> getAll();

  default void insertAll(ArrayList<Station> stations) {
    insert(stations);
  }

  default void clear() {
    deleteAll();
  }
}
