/*
 * Describes one promotion's texts, images and link; order defaults to 99 and every other field to
 * empty.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class Promotion(
    val title: String = "",
    val message: String = "",
    val summary: String = "",
    val image: String = "",
    val detailImages: ArrayList<String> = ArrayList(),
    val link: String = "",
    val linkText: String = "",
    val order: Int = 99
)
