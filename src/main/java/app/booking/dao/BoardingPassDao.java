/*
 * The defaults forward one to one to the full-named methods. Because barcodeData is the table's
 * primary key, count can only return 0 or 1, while getByReference and delete act on every pass of
 * one booking.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.BoardingPass;

import java.util.List;

/**
 * Boarding passes, keyed by barcode and grouped by booking reference. BoardingPassDaoImpl
 * implements the abstract methods; the defaults are the names TravelRepository calls.
 */
public interface BoardingPassDao {
  void insert(BoardingPass booking);

  void update(BoardingPass booking);

  List<BoardingPass> getByReference(String reference);

  void deleteByReference(String reference);

  int countByReferenceAndBarcode(String reference, String barcodeData);

  default int count(String reference, String barcodeData) {
    return countByReferenceAndBarcode(reference, barcodeData);
  }

  default void delete(String reference) {
    deleteByReference(reference);
  }
}
