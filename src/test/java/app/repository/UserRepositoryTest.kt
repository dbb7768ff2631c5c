/*
 * Walks one account through UserRepository against a local BookingBackend. It registers the
 * account, logs in, reads it, updates its profile, and changes the password. Each step relies on
 * the session from the login before it, and the password change is checked by logging in with both
 * the old and the new password.
 */
package app.repository

import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.User
import app.result.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An account's path through UserRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val wired = WiredRepositories()
    private val users = wired.users

    @After
    fun stop() = wired.close()

    @Test
    fun accountIsRegisteredLoggedInReadUpdatedAndGetsANewPassword() {
        val profile = Profile(email = "anna@example.com", name = Name("Anna", "Berg"), dateOfBirth = "1990-04-01")
        // A User without an id is sent as a new account, and the id the backend returns is used
        // for every login below.
        val id = users.updateUser(User(password = "first1", profiles = arrayListOf(profile))).blockingGet().data!!.id

        assertEquals(Resource.Status.SUCCESS, users.login(id, "first1").blockingGet().status)
        assertTrue(users.isAuthenticated)
        assertEquals("anna@example.com", users.fetchUser(true).blockingGet().data!!.profiles[0].email)

        // The profile update is checked both in the answer and in the user row stored in Room.
        val updated = users.updateProfile(profile.copy(name = Name("Anna", "Lind")), "1").blockingGet()
        assertEquals("Lind", updated.data!!.name.last)
        assertEquals("Lind", wired.db.userDao().findById(id).profiles[0].name.last)

        // The new password comes first and the current one second; afterwards the old password
        // gets 401.
        assertEquals(Resource.Status.SUCCESS, users.updatePassword("second2", "first1").blockingGet().status)
        assertEquals(401, users.login(id, "first1").blockingGet().error.code)
        assertEquals(Resource.Status.SUCCESS, users.login(id, "second2").blockingGet().status)
    }
}
