/*
 * A plain mutable holder with no checks; any string, or null, may be assigned.
 */
package app.utils

/** The photo picked for a profile: the path of its image file, none until one is picked. */
class PhotoSelection {
    var imagePath: String? = null
}
