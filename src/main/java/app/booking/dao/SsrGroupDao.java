/*
 * Declares the store for SSRGroup rows. clear forwards to deleteAll, and insertAll takes an
 * ArrayList rather than any List.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.SSRGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Add-on (SSR) groups kept for offline use. SsrGroupDaoImpl implements the abstract methods;
 * clear() is the name TravelRepository calls.
 */
public interface SsrGroupDao {
  List<SSRGroup> getAll();

  void deleteAll();

  void insertAll(ArrayList<SSRGroup> ssrGroup);

  default void clear() {
    deleteAll();
  }
}
