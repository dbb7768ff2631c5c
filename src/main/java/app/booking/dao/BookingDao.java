/*
 * Each abstract method names its table and key in full, and each default forwards unchanged to one
 * of them, so both names reach the same query. Booking and UserBooking are separate tables keyed
 * by reference, so keeping both in step means calling the method for each table.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.Booking;
import android.flygbra.com.amadeus.model.UserBooking;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookings (full booking details) and user bookings (the trip list), each in its own table.
 * BookingDaoImpl implements the abstract methods; the defaults are the names the repositories and
 * view models call.
 */
public interface BookingDao {
  void insertBooking(Booking booking);

  void insertUserBooking(UserBooking userBooking);

  /**
   * Bulk insert for the trip list; what happens on a repeated reference is up to BookingDaoImpl.
   */
  void insertUserBookings(ArrayList<UserBooking> userBookings);

  void updateBooking(Booking booking);

  void updateUserBooking(UserBooking booking);

  /**
   * Removes a user's full booking details only; the matching UserBooking rows need a separate
   * call.
   */
  void deleteBookingsByUserId(String userId);

  void deleteUserBookingsByUserId(String userId);

  void deleteBookingByReference(String reference);

  void deleteUserBookingByReference(String reference);

  List<UserBooking> getUserBookingsByUserId(String userId);

  List<Booking> getAllBookings();

  List<UserBooking> getAllUserBookings();

  Booking getBookingByReference(String reference);

  UserBooking getUserBookingByReference(String reference);

  /**
   * reference is the primary key of both tables, so either count is 0 or 1.
   */
  int countBookingsByReference(String reference);

  int countUserBookingsByReference(String reference);

  default List<Booking> getBookings() {
    return getAllBookings();
  }

  default Booking getBooking(String reference) {
    return getBookingByReference(reference);
  }

  default UserBooking getUserBooking(String reference) {
    return getUserBookingByReference(reference);
  }

  default List<UserBooking> getUserBookings(String userId) {
    return getUserBookingsByUserId(userId);
  }

  default int countBookings(String reference) {
    return countBookingsByReference(reference);
  }

  default int countUserBookings(String reference) {
    return countUserBookingsByReference(reference);
  }

  default void deleteBooking(String reference) {
    deleteBookingByReference(reference);
  }

  default void deleteUserBooking(String reference) {
    deleteUserBookingByReference(reference);
  }

  default void deleteUserBookings(String userId) {
    deleteUserBookingsByUserId(userId);
  }

  /**
   * Clears only the Booking table for that user; trip list rows stay unless deleteUserBookings
   * runs too.
   */
  default void clearBookings(String userId) {
    deleteBookingsByUserId(userId);
  }

  /**
   * 1 when the booking of this reference is in My trips (its user booking is kept once per
   * reference), 0 when not.
   */
  default int getStatus(String reference) {
    return countUserBookingsByReference(reference);
  }
}
