/*
 * Holds the user's marketing consent choice, off unless set.
 */
package android.flygbra.com.amadeus.model

data class UserPreferences(var marketingOptIn: Boolean = false)
