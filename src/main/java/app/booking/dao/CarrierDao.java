/*
 * clear() forwards to deleteAll unchanged; insertAll and getAll exist only in CarrierDaoImpl, on a
 * table keyed by carrier code.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.Carrier;

import java.util.ArrayList;
import java.util.List;

/**
 * Carriers kept for offline use. CarrierDaoImpl implements the abstract methods; clear() is the
 * name TravelRepository calls.
 */
public interface CarrierDao {
  List<Carrier> getAll();

  void deleteAll();

  void insertAll(ArrayList<Carrier> carrier);

  default void clear() {
    deleteAll();
  }
}
