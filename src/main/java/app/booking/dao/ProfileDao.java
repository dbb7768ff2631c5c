/*
 * Declares the profile store's operations. The five abstract methods do the work, and each default
 * method only forwards to one of them under another name, so either name reaches the same
 * implementation.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.Profile;

import java.util.List;

/**
 * Traveller profiles. ProfileDaoImpl implements the abstract methods; the defaults are the names
 * the repositories call.
 */
public interface ProfileDao {
  int countMatching(String firstName, String lastName, String dob, String email, String gender);

  void updateProfile(Profile profile);

  void deleteProfile(Profile profile);

  void insertProfile(Profile profile);

  List<Profile> getAll();

  default int countProfiles(String firstName, String lastName, String dob, String email,
      String gender) {
    return countMatching(firstName, lastName, dob, email, gender);
  }

  default void insert(Profile profile) {
    insertProfile(profile);
  }

  default void update(Profile profile) {
    updateProfile(profile);
  }

  /** Inserts the profile, or replaces the stored one with the same id. */
  default void save(Profile profile) {
    // Makes the same insertProfile call that insert makes, so save and insert behave alike;
    // whether a row with the same id is replaced is decided by insertProfile.
    insertProfile(profile);
  }
}
