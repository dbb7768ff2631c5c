/*
 * clear() forwards to deleteAll unchanged; rows are keyed by id, and each fare info is stored with
 * its order column.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.FareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fare infos kept for offline use. FareInfoDaoImpl implements the abstract methods; clear() is the
 * name TravelRepository calls.
 */
public interface FareInfoDao {
  List<FareInfo> getAll();

  void deleteAll();

  void insertAll(ArrayList<FareInfo> fareInfo);

  default void clear() {
    deleteAll();
  }
}
