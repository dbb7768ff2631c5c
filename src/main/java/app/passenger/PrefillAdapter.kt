/*
 * Lists saved profiles as checkable rows and tracks one selection by position, with -1 meaning
 * none. A tap reports the row's position back to the adapter, which stores it and redraws all rows
 * so only that checkbox is ticked. A long press hands the profile to the delete callback. The
 * caller drops a deleted profile through removeProfile and reads the choice with getSelectedIndex.
 */
package app.passenger

import android.flygbra.com.amadeus.model.Profile
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import com.bumptech.glide.request.RequestOptions
import se.flygbra.android.R

class PrefillAdapter(
        private val items: ArrayList<Profile>,
        private val bookingViewModel: FlightBookingViewModel,
        private val deleteListener: (profile: Profile) -> Unit
) : RecyclerView.Adapter<PrefillAdapter.ViewHolder>() {

    /**
     * Position of the ticked row in items, or -1 when nothing is ticked; it must shift when an
     * earlier row is removed.
     */
    private var selectedIndex: Int = -1

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeProfile(profile: Profile) {
        // The index is read before removal, since it is gone afterwards. With the selection at 3,
        // removing index 1 moves it to 2, removing index 3 clears it to -1, and removing index 5
        // leaves it alone; a profile not in the list gives -1 and changes nothing.
        val removed = this.items.indexOf(profile)
        this.items.remove(profile)
        if (removed >= 0 && removed == this.selectedIndex) {
            this.selectedIndex = -1
        } else if (removed >= 0 && removed < this.selectedIndex) {
            this.selectedIndex--
        }
        this.notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return this.selectedIndex
    }

    fun setSelectedIndex(selected: Int) {
        this.selectedIndex = selected
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row is redrawn after a tap, so the row ticked before is unticked too.
        holder.bind(items[position], position, selectedIndex, bookingViewModel, { pos -> run {
            this.setSelectedIndex(pos)
            this.notifyDataSetChanged()
        }}, deleteListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_prefill_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(profile: Profile, index: Int, selected: Int, bookingViewModel: FlightBookingViewModel, listener: (index: Int) -> Unit, deleteListener: (profile: Profile) -> Unit) {
            // Rows are recycled, so visibility and the checkbox state are set on every bind rather
            // than only when they change.
            itemView.visibility = View.VISIBLE;
            itemView.findViewById<TextView>(R.id.prefillText).text = profile.name.first + " " + profile.name.last
            val key = bookingViewModel.getSessionKey(profile.name.first + "_" + profile.name.last, 0)
            if(key.isNullOrEmpty()){
                // The initials take the first letter of each name, so "Anna" "Berg" shows "AB". If
                // either name is empty, the text is blank.
                itemView.findViewById<TextView>(R.id.prefillInitials).text = "" + (if(profile.name.first.isNotEmpty() && profile.name.last.isNotEmpty()) profile.name.first.first().uppercaseChar() + "" + profile.name.last.first().uppercaseChar() else "")
            } else {
                z.l_2
                    .a(itemView.context!!)
                    .E(key)
                    .b(RequestOptions.circleCropTransform())
                    .C0(itemView.findViewById<ImageView>(R.id.prefillImage));
            }
            itemView.setOnClickListener { listener(index) }
            // Returning true consumes the long press, so the click listener does not also select
            // the row.
            itemView.setOnLongClickListener {
                deleteListener(profile)
                true
            }
            if(selected == index) {
                itemView.findViewById<AppCompatCheckBox>(R.id.prefillCheckbox).isChecked = true
            } else {
                itemView.findViewById<AppCompatCheckBox>(R.id.prefillCheckbox).isChecked = false
            }
        }
    }
}
