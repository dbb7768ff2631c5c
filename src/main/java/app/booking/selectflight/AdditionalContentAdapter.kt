/*
 * Shows a list of AdditionalContent entries as rows of one fare-info layout, one row per entry, in
 * list order. The RecyclerView asks getItemCount for the row count, onCreateViewHolder for a fresh
 * row and onBindViewHolder to fill a row. The holder's bind then sets the icon and the title on
 * views found through ViewIds.
 */
package app.booking.selectflight

import android.flygbra.com.amadeus.model.AdditionalContent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ViewIds
import se.flygbra.android.R
import app.di2.l_2

/**
 * Adapter for additional content, each item shown with an optional icon and a title.
 */
class AdditionalContentAdapter(private val contents: ArrayList<AdditionalContent>) :
    RecyclerView.Adapter<AdditionalContentAdapter.AdditionalContentViewHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: AdditionalContentViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalContentViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is passed
        // so the layout's size parameters resolve against it.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_select_flight_list_fare_info, parent, false)
            ?.let { AdditionalContentViewHolder(it) } as AdditionalContentViewHolder
    }


    class AdditionalContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(content: AdditionalContent) {
            itemView.apply {
                // Rows are recycled, so both branches must set visibility. INVISIBLE keeps the
                // icon's space, so titles line up whether or not an entry has an icon.
                if (content.icon.isNullOrEmpty()) {
                    findViewById<ImageView>(ViewIds.icon).visibility = View.INVISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.icon).apply {
                        visibility = View.VISIBLE
                        l_2.a(itemView.context)
                            .E(content.icon)
                            .C0(this)
                    }
                }

                findViewById<TextView>(ViewIds.title).text = content.title
            }
        }

    }

}
