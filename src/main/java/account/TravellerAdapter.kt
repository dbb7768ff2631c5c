/*
 * Binds a list of traveller profiles to rows that show the full name and either a stored photo or
 * the initials. The adapter keeps a reference to the caller's list and shares the view model with
 * every row, and each row looks up its photo through the view model's user preferences. A tap on a
 * row passes that row's Profile to the listener supplied by the caller.
 */
package account

import android.flygbra.com.amadeus.model.Profile
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.list_item_traveller.view.*
import app.search.TravellerViewModel
import se.flygbra.android.R
import app.di2.l_2
import com.bumptech.glide.request.RequestOptions

class TravellerAdapter(private val items: ArrayList<Profile>, private val mainViewModel: TravellerViewModel, private val listener: (Profile) -> Unit) : RecyclerView.Adapter<TravellerAdapter.TravellerViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TravellerViewHolder, position: Int) {
        holder.bind(items[position], mainViewModel, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravellerViewHolder {
        return TravellerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_traveller, parent, false))
    }

    class TravellerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(profile: Profile, mainViewModel: TravellerViewModel, listener: (Profile) -> Unit) {
            // Every bind sets the row back to visible, whatever its state before.
            itemView.visibility = View.VISIBLE

            val name = "${profile.name.first} ${profile.name.last}"
            itemView.profilename.text = name

            // Looks up the photo preference under a key made from the first and last names, for
            // example "Anna_Berg".
            val photo = mainViewModel.getUserPreference("${profile.name.first}_${profile.name.last}", 0)
            // An empty value means no stored photo, so the initials are shown, for example "A  B"
            // for Anna Berg.
            if (photo.isEmpty()) {
                val textLogo = "${profile.name.first.first().toUpperCase()}  ${profile.name.last.first().toUpperCase()}"
                itemView.logo.text = textLogo
            } else {
                // The stored value and a circle-crop option from Glide's RequestOptions are passed
                // to the photo view.
                l_2.a(itemView.context)
                        .E(photo)
                        .b(RequestOptions.circleCropTransform())
                        .C0(itemView.photo)
            }

            itemView.setOnClickListener {
                listener(profile)
            }
        }

    }
}
