/*
 * Shows a full-size dialog that lists countries with their dialling codes, lets the user search
 * them by name, and reports a tapped row to optional listeners. prepareCountries fills each
 * country's name from the platform Locale and sorts the built-in table. initAdapter then wraps the
 * table in CountryAdapter, and the listener setters need that adapter to exist, so the calls must
 * come in that order. newInstance runs this sequence, and onViewCreated repeats it only when the
 * adapter was never built. Each SearchView query goes to CountryAdapter.filter, and a tap calls
 * both listeners without closing the dialog.
 */
package app.calendar

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SizedDialogFragment
import app.theme.ViewIds
import se.flygbra.android.R
import java.util.Locale

class CountryPickerDialog : SizedDialogFragment() {

	companion object {
		/**
		 * Builds a retained dialog with names filled, list sorted and adapter ready before the
		 * listeners are attached. Swapping prepareCountries and initAdapter would leave the
		 * adapter with an unsorted copy of empty names, and calling a setter before initAdapter
		 * would throw because viewAdapter is still uninitialised.
		 */
		fun newInstance(
			onCountrySelectedListener: OnCountrySelectedListener?,
			onPhoneCodeListener: OnPhoneCodeListener?
		): CountryPickerDialog {
			val dialog = CountryPickerDialog()
			// Keeps this instance, and so the adapter and its listeners, across configuration
			// changes, so onViewCreated finds viewAdapter already built; onDestroyView checks the
			// same flag.
			dialog.retainInstance = true
			dialog.prepareCountries()
			dialog.initAdapter()
			dialog.setCountrySelectedListener(onCountrySelectedListener)
			dialog.setPhoneCodeListener(onPhoneCodeListener)
			return dialog
		}
	}

	interface OnCountrySelectedListener {
		fun onCountrySelected(country: Country)
	}

	interface OnPhoneCodeListener {
		fun onPhoneCodeSelected(phoneCode: String)
	}

	/**
	 * name is var and starts empty in the table below; prepareCountries writes it in place.
	 */
	data class Country(var name: String, val isoCode: String, val phoneCode: String)

	private class CountryNameComparator : Comparator<Country> {

		/**
		 * compareValues on two Strings uses their natural order, which compares character codes
		 * and ignores the locale's collation, so accented or lower-case first letters can sort
		 * after plain capitals.
		 */
		override fun compare(country1: Country, country2: Country): Int {
			return compareValues(country1.name, country2.name)
		}
	}

	class CountryAdapter(
		private val countries: List<Country>,
		var countrySelectedListener: OnCountrySelectedListener?,
		var phoneCodeListener: OnPhoneCodeListener?
	) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

		/**
		 * A separate copy, so clearing it in filter leaves the full countries list intact for the
		 * next query.
		 */
		private var filteredCountries = countries.toMutableList()

		class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			val itemView = LayoutInflater.from(parent.context)
				.inflate(R.layout.country_list_item, parent, false)

			return ViewHolder(itemView)
		}

		/**
		 * Counts only the rows that passed the last filter, not the whole table.
		 */
		override fun getItemCount(): Int = filteredCountries.size

		override fun onBindViewHolder(holder: ViewHolder, position: Int) {
			val country = filteredCountries[position]

			val countryNameView = holder.view.findViewById<TextView>(ViewIds.countryName)
			countryNameView.text = country.name

			val phoneCodeView = holder.view.findViewById<TextView>(ViewIds.countryPhoneCode)
			// For example, phoneCode "46" is shown as "+46".
			phoneCodeView.text = "+${country.phoneCode}"

			// Set again on every bind because recycled holders would otherwise keep the click
			// target of the row they last showed.
			holder.view.setOnClickListener { view ->
				onCountryClicked(country, view)
			}
		}

		/**
		 * Keeps countries whose name contains the query, ignoring case with the default locale.
		 * For example, "swe" keeps a row named "Sweden" because both sides lower-case to "sweden"
		 * and "swe" is a substring. An empty query restores a fresh copy of the full list.
		 */
		fun filter(text: String) {
			filteredCountries.clear()

			if (text.isEmpty()) {
				filteredCountries = countries.toMutableList()
			} else {
				countries.forEach { country ->
					if (country.name.toLowerCase().contains(text.toLowerCase())) {
						filteredCountries.add(country)
					}
				}
			}

			// Redraws every row, since any number of rows may have been added or removed.
			notifyDataSetChanged()
		}

		/**
		 * Calls the country listener first and the phone-code listener second; either may be null
		 * and is then skipped, and the dialog stays open.
		 */
		private fun onCountryClicked(country: Country, view: View) {
			this.countrySelectedListener?.onCountrySelected(country)
			this.phoneCodeListener?.onPhoneCodeSelected(country.phoneCode)
		}
	}

	/**
	 * ISO country codes paired with dialling codes; names stay empty until prepareCountries fills
	 * them. The same list object is handed to CountryAdapter, whose filter reads from it.
	 */
	private var countries = mutableListOf(
		Country("", "AF", "93"), Country("", "AE", "971"), Country("", "AL", "355"),
		Country("", "AN", "599"), Country("", "AS", "1"), Country("", "AD", "376"),
		Country("", "AO", "244"), Country("", "AI", "1"), Country("", "AG", "1"),
		Country("", "AR", "54"), Country("", "AM", "374"), Country("", "AW", "297"),
		Country("", "AU", "61"), Country("", "AT", "43"), Country("", "AZ", "994"),
		Country("", "BS", "1"), Country("", "BH", "973"), Country("", "BF", "226"),
		Country("", "BI", "257"), Country("", "BD", "880"), Country("", "BB", "1"),
		Country("", "BY", "375"), Country("", "BE", "32"), Country("", "BZ", "501"),
		Country("", "BJ", "229"), Country("", "BM", "1"), Country("", "BT", "975"),
		Country("", "BA", "387"), Country("", "BW", "267"), Country("", "BR", "55"),
		Country("", "BG", "359"), Country("", "BO", "591"), Country("", "BL", "590"),
		Country("", "BN", "673"), Country("", "CC", "61"), Country("", "CD", "243"),
		Country("", "CI", "225"), Country("", "KH", "855"), Country("", "CM", "237"),
		Country("", "CA", "1"), Country("", "CV", "238"), Country("", "KY", "345"),
		Country("", "CF", "236"), Country("", "CH", "41"), Country("", "CL", "56"),
		Country("", "CN", "86"), Country("", "CX", "61"), Country("", "CO", "57"),
		Country("", "KM", "269"), Country("", "CG", "242"), Country("", "CK", "682"),
		Country("", "CR", "506"), Country("", "CU", "53"), Country("", "CY", "357"),
		Country("", "CZ", "420"), Country("", "DE", "49"), Country("", "DK", "45"),
		Country("", "DJ", "253"), Country("", "DM", "1"), Country("", "DO", "1"),
		Country("", "DZ", "213"), Country("", "EC", "593"), Country("", "EG", "20"),
		Country("", "ER", "291"), Country("", "EE", "372"), Country("", "ES", "34"),
		Country("", "ET", "251"), Country("", "FM", "691"), Country("", "FK", "500"),
		Country("", "FO", "298"), Country("", "FJ", "679"), Country("", "FI", "358"),
		Country("", "FR", "33"), Country("", "GB", "44"), Country("", "GF", "594"),
		Country("", "GA", "241"), Country("", "GS", "500"), Country("", "GM", "220"),
		Country("", "GE", "995"), Country("", "GH", "233"), Country("", "GI", "350"),
		Country("", "GQ", "240"), Country("", "GR", "30"), Country("", "GG", "44"),
		Country("", "GL", "299"), Country("", "GD", "1"), Country("", "GP", "590"),
		Country("", "GU", "1"), Country("", "GT", "502"), Country("", "GN", "224"),
		Country("", "GW", "245"), Country("", "GY", "595"), Country("", "HT", "509"),
		Country("", "HR", "385"), Country("", "HN", "504"), Country("", "HU", "36"),
		Country("", "HK", "852"), Country("", "IR", "98"), Country("", "IM", "44"),
		Country("", "IL", "972"), Country("", "IO", "246"), Country("", "IS", "354"),
		Country("", "IN", "91"), Country("", "ID", "62"), Country("", "IQ", "964"),
		Country("", "IE", "353"), Country("", "IT", "39"), Country("", "JM", "1"),
		Country("", "JP", "81"), Country("", "JO", "962"), Country("", "JE", "44"),
		Country("", "KP", "850"), Country("", "KR", "82"), Country("", "KZ", "7"),
		Country("", "KE", "254"), Country("", "KI", "686"), Country("", "KW", "965"),
		Country("", "KG", "996"), Country("", "KN", "1"), Country("", "LC", "1"),
		Country("", "LV", "371"), Country("", "LB", "961"), Country("", "LK", "94"),
		Country("", "LS", "266"), Country("", "LR", "231"), Country("", "LI", "423"),
		Country("", "LT", "370"), Country("", "LU", "352"), Country("", "LA", "856"),
		Country("", "LY", "218"), Country("", "MO", "853"), Country("", "MK", "389"),
		Country("", "MG", "261"), Country("", "MW", "265"), Country("", "MY", "60"),
		Country("", "MV", "960"), Country("", "ML", "223"), Country("", "MT", "356"),
		Country("", "MH", "692"), Country("", "MQ", "596"), Country("", "MR", "222"),
		Country("", "MU", "230"), Country("", "MX", "52"), Country("", "MC", "377"),
		Country("", "MN", "976"), Country("", "ME", "382"), Country("", "MP", "1"),
		Country("", "MS", "1"), Country("", "MA", "212"), Country("", "MM", "95"),
		Country("", "MF", "590"), Country("", "MD", "373"), Country("", "MZ", "258"),
		Country("", "NA", "264"), Country("", "NR", "674"), Country("", "NP", "977"),
		Country("", "NL", "31"), Country("", "NC", "687"), Country("", "NZ", "64"),
		Country("", "NI", "505"), Country("", "NE", "227"), Country("", "NG", "234"),
		Country("", "NU", "683"), Country("", "NF", "672"), Country("", "NO", "47"),
		Country("", "OM", "968"), Country("", "PK", "92"), Country("", "PM", "508"),
		Country("", "PW", "680"), Country("", "PF", "689"), Country("", "PA", "507"),
		Country("", "PG", "675"), Country("", "PY", "595"), Country("", "PE", "51"),
		Country("", "PH", "63"), Country("", "PL", "48"), Country("", "PN", "872"),
		Country("", "PT", "351"), Country("", "PR", "1"), Country("", "PS", "970"),
		Country("", "QA", "974"), Country("", "RO", "40"), Country("", "RE", "262"),
		Country("", "RS", "381"), Country("", "RU", "7"), Country("", "RW", "250"),
		Country("", "SM", "378"), Country("", "SA", "966"), Country("", "SN", "221"),
		Country("", "SC", "248"), Country("", "SL", "232"), Country("", "SG", "65"),
		Country("", "SK", "421"), Country("", "SI", "386"), Country("", "SB", "677"),
		Country("", "SH", "290"), Country("", "SD", "249"), Country("", "SR", "597"),
		Country("", "SZ", "268"), Country("", "SE", "46"), Country("", "SV", "503"),
		Country("", "ST", "239"), Country("", "SO", "252"), Country("", "SJ", "47"),
		Country("", "SY", "963"), Country("", "TW", "886"), Country("", "TZ", "255"),
		Country("", "TL", "670"), Country("", "TD", "235"), Country("", "TJ", "992"),
		Country("", "TH", "66"), Country("", "TG", "228"), Country("", "TK", "690"),
		Country("", "TO", "676"), Country("", "TT", "1"), Country("", "TN", "216"),
		Country("", "TR", "90"), Country("", "TM", "993"), Country("", "TC", "1"),
		Country("", "TV", "688"), Country("", "UG", "256"), Country("", "UA", "380"),
		Country("", "US", "1"), Country("", "UY", "598"), Country("", "UZ", "998"),
		Country("", "VA", "379"), Country("", "VE", "58"), Country("", "VN", "84"),
		Country("", "VG", "1"), Country("", "VI", "1"), Country("", "VC", "1"),
		Country("", "VU", "678"), Country("", "WS", "685"), Country("", "WF", "681"),
		Country("", "YE", "967"), Country("", "YT", "262"), Country("", "ZA", "27"),
		Country("", "ZM", "260"), Country("", "ZW", "263"))

	private fun onCancelClicked(view: View) {
		dismiss()
	}

	/**
	 * Reports SizeMode.FULL to SizedDialogFragment.
	 */
	override fun applyFullSize() = SizedDialogFragment.SizeMode.FULL

	/**
	 * lateinit, so the listener setters throw if they are called before initAdapter; onViewCreated
	 * checks isInitialized instead.
	 */
	private lateinit var viewAdapter: CountryAdapter

	fun initAdapter() {
		// The adapter copies the list at construction, so names and order must already be final
		// here; it also takes the listeners current at this moment, which are null when called
		// from newInstance.
		viewAdapter = CountryAdapter(countries, this.countrySelectedListener, this.phoneCodeListener)
	}

	/**
	 * Locale("", code).displayName gives the country name in the device's default locale, for
	 * example "Sweden" for "SE" on an English device. Calling this again only rewrites the names
	 * and sorts again.
	 */
	fun prepareCountries() {
		countries.forEach { country ->
			country.name = Locale("", country.isoCode).displayName
		}

		countries.sortWith(CountryNameComparator())
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dialog_countries, container, false)
	}

	/**
	 * Kept on the fragment so that initAdapter can pass them to an adapter built later, in
	 * onViewCreated.
	 */
	private var phoneCodeListener: OnPhoneCodeListener? = null
	private var countrySelectedListener: OnCountrySelectedListener? = null

	fun setCountrySelectedListener(onCountrySelectedListener: OnCountrySelectedListener?) {
		// Updates both the stored field and the live adapter, so a tap after this call reaches the
		// new listener.
		this.countrySelectedListener = onCountrySelectedListener
		this.viewAdapter.countrySelectedListener = onCountrySelectedListener
	}

	fun setPhoneCodeListener(onPhoneCodeListener: OnPhoneCodeListener?) {
		this.phoneCodeListener = onPhoneCodeListener
		// Same pairing as setCountrySelectedListener: the field for later adapters, the live
		// adapter for current taps.
		this.viewAdapter.phoneCodeListener = onPhoneCodeListener
	}

	override fun onDestroyView() {
		// A retained dialog must not send its dismiss message when only its view goes away
		dialog?.apply {
			if (retainInstance) setDismissMessage(null)
		}

		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<TextView>(ViewIds.dialogTitle).text = getString(R.string.dialog_country_title)

		requireView().findViewById<RelativeLayout>(ViewIds.headerActionLayout).visibility = View.INVISIBLE
		requireView().findViewById<RelativeLayout>(ViewIds.headerCancelLayout).visibility = View.VISIBLE
		// The icon is tinted with colorPrimary right after it is set, so the drawable's own colour
		// does not show.
		requireView().findViewById<ImageView>(ViewIds.headerCancelIcon).setImageResource(R.drawable.ic_cancel_blue)
		requireView().findViewById<ImageView>(ViewIds.headerCancelIcon).setColorFilter(
			ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
		)

		requireView().findViewById<RelativeLayout>(ViewIds.headerCancelLayout).setOnClickListener { view ->
			onCancelClicked(view)
		}

		val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
		// Links the SearchView to the searchable configuration of the hosting activity's
		// component.
		requireView().findViewById<SearchView>(ViewIds.searchView).setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
		// Shows the SearchView expanded at once rather than as a collapsed search icon.
		requireView().findViewById<SearchView>(ViewIds.searchView).setIconified(false)

		// Discard the submit button
		requireView().findViewById<SearchView>(ViewIds.searchView).isSubmitButtonEnabled = false

		requireView().findViewById<SearchView>(ViewIds.searchView).setOnQueryTextListener(
			object : SearchView.OnQueryTextListener {
				override fun onQueryTextSubmit(query: String?): Boolean {
					// Submitting reruns the same filter as typing, so the list does not change on
					// submit.
					viewAdapter.filter(query!!)
					return true
				}

				override fun onQueryTextChange(newText: String?): Boolean {
					// Filters on every keystroke; clearing the field passes an empty string, which
					// restores the full list.
					viewAdapter.filter(newText!!)
					return true
				}
			}
		)

		// Color scheme
		val searchEditText = requireView().findViewById<SearchView>(ViewIds.searchView).findViewById<EditText>(R.id.search_src_text)
		// search_src_text is the SearchView's inner text field; when that lookup returns null the
		// colours are skipped and nothing else fails.
		if (searchEditText != null) {
			searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
			searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.icon_copy))
		}

		requireView().findViewById<RecyclerView>(ViewIds.countryList).layoutManager = LinearLayoutManager(
			context
		)

		// Covers an instance that was not created through newInstance; the adapter then starts
		// with whatever listeners have been stored, possibly none.
		if (!::viewAdapter.isInitialized) {
			prepareCountries()
			initAdapter()
		}

		requireView().findViewById<RecyclerView>(ViewIds.countryList).apply {
			adapter = viewAdapter
		}

		// Runs after the SearchView setup above and moves focus to this layout.
		requireView().findViewById<LinearLayout>(ViewIds.focusLayout).requestFocus()
	}
}
