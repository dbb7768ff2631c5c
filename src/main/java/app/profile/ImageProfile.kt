/*
 * Immutable value pairing an image string with id and profileId.
 */
package app.profile

data class ImageProfile(val id: String, val profileId: Int, val image : String)
