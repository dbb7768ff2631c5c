/*
 * Plain data holder for one name string, with no Parcel support.
 */
package android.flygbra.com.amadeus.model

data class Organization(var name: String = "")
