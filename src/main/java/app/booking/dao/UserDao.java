/*
 * Declares the user store. findById forwards to getById, so both return whatever the
 * implementation finds for that id.
 */
package app.booking.dao;

import android.flygbra.com.amadeus.model.User;

/**
 * The logged-in user. UserDaoImpl implements the abstract methods; findById is the name
 * UserRepository calls.
 */
public interface UserDao {
  void insert(User user);

  void update(User user);

  User getById(String id);

  int countById(String id);

  default User findById(String id) {
    return getById(id);
  }
}
