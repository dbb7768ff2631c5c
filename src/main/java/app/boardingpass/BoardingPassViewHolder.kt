/*
 * Fills one passenger row with initials and names. It bolds and ticks the row when its position
 * equals the selected index, and forwards row clicks to the adapter's listener.
 */
package app.boardingpass

import android.flygbra.com.amadeus.model.BoardingPassResult
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ViewIds

class BoardingPassViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(boardingPassResult: BoardingPassResult, position: Int, selectedIndex: Int, listener: (ffid: String, selectedIndex: Int) -> Unit) = with(itemView) {

        val p = boardingPassResult.passenger
        // Initials are the uppercased first letters of first and last name, e.g. "anna" and "berg"
        // give "AB"; both names must be non-empty because first() throws on an empty string.
        findViewById<TextView>(ViewIds.text_initials).text = "" + Character.toUpperCase(p.name.first.first()) + Character.toUpperCase(p.name.last.first())
        findViewById<TextView>(ViewIds.text_first_name).text = p.name.first
        findViewById<TextView>(ViewIds.text_last_name).text = p.name.last

        // A missing ffid is reported to the listener as an empty string.
        val ffidOrDefault = p.ffid ?: ""

        // Both branches set the typeface and tick explicitly because recycled row views keep the
        // state of their previous binding.
        if (position == selectedIndex) {
            findViewById<TextView>(ViewIds.text_first_name).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(ViewIds.text_last_name).setTypeface(null, Typeface.BOLD)
            findViewById<ImageView>(ViewIds.image_selected).visibility = View.VISIBLE
        } else {

            findViewById<TextView>(ViewIds.text_first_name).setTypeface(null, Typeface.NORMAL)
            findViewById<TextView>(ViewIds.text_last_name).setTypeface(null, Typeface.NORMAL)
            findViewById<ImageView>(ViewIds.image_selected).visibility = View.GONE
        }

        setOnClickListener {
            listener(ffidOrDefault, position)
        }

    }

}
