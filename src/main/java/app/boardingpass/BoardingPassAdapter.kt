/*
 * Backs a RecyclerView list with one passenger row per BoardingPassResult and highlights one
 * selected row. The adapter keeps the selected index and hands it, with the click listener, to
 * each holder's bind. A click reports the ffid and position; the listener's owner must call
 * setSelectedIndex to move the highlight.
 */
package app.boardingpass

import android.flygbra.com.amadeus.model.BoardingPassResult
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.flygbra.android.R

class BoardingPassAdapter(private val items: ArrayList<BoardingPassResult>, private var selectedIndex: Int, private val listener: (ffid: String, selectedIndex: Int) -> Unit) : RecyclerView.Adapter<BoardingPassViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Rebinds every row so both the old and the new selection redraw.
     */
    fun setSelectedIndex(pos: Int) {
        this.selectedIndex = pos
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BoardingPassViewHolder, position: Int) {
        holder.bind(items[position], position, selectedIndex, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingPassViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_boarding_passenger, parent, false)
        return BoardingPassViewHolder(itemView)
    }
}
