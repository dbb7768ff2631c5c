/*
 * Shows the fare rules held by the booking view model as a three-level drill-down inside one
 * full-size dialog: a list of rule groups, then the sections of the chosen group, then the title
 * and text of one section. Only one of the three panes is visible at a time, because showGroups,
 * showGroup and showSection each set all three visibilities, and onBackClick walks the levels back
 * up. Row taps reach the dialog through the two listener interfaces it implements. Each list level
 * reuses one adapter, created on first display and refilled with updateItems afterwards.
 */
package app.calendar

import android.content.Context
import android.flygbra.com.amadeus.model.FareRuleGroup
import android.flygbra.com.amadeus.model.FareRuleSection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import app.photo.BaseDialogFragment
import app.theme.ViewIds
import se.flygbra.android.R
import app.result.Resource

class FareRulesDialog : BaseDialogFragment(), FareRuleGroupListener, FareRuleSectionListener {

    /**
     * Assigned in onActivityCreated through a provider scoped to the host activity, so the dialog
     * shares that activity's view model instance. Being lateinit, reading it before that
     * assignment throws.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    /**
     * Null until the first showGroups call; kept afterwards so later calls swap the list instead
     * of attaching a new adapter.
     */
    private var groupAdapter: FareRuleGroupAdapter? = null
    /**
     * Created on the first showGroup call and reused for every later group, so it always holds the
     * sections of the group opened most recently.
     */
    private var sectionAdapter: FareRuleSectionAdapter? = null

    companion object {
        /**
         * Calls b2(true) on the new instance. No data is passed in, because the dialog reads
         * everything from the shared view model.
         */
        fun newInstance(): FareRulesDialog {
            return FareRulesDialog().apply { b2(true) }
        }
    }

    // Steps back from rule text to sections to groups; closes the dialog from the group list
    private fun onBackClick(view: View) {
        // Branches are checked top-down and the first visible pane wins. For example, with the
        // rule text showing only the third branch matches, and the section list reappears with the
        // sections of the group last opened. If no pane is visible, nothing happens.
        when {
            requireView().findViewById<RecyclerView>(ViewIds.groupList).visibility == View.VISIBLE -> {
                m2()
            }
            requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility == View.VISIBLE -> {
                requireView().findViewById<RecyclerView>(ViewIds.groupList).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility = View.GONE
            }
            requireView().findViewById<ScrollView>(ViewIds.ruleScroll).visibility == View.VISIBLE -> {
                requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(ViewIds.ruleScroll).visibility = View.GONE
            }
        }
    }

    /**
     * Hides both lists and fills the rule pane straight from the tapped section, so no adapter is
     * involved at this level.
     */
    private fun showSection(section: FareRuleSection) {
        requireView().findViewById<RecyclerView>(ViewIds.groupList).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility = View.GONE
        requireView().findViewById<ScrollView>(ViewIds.ruleScroll).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.ruleTitle).text = section.fareRule.title
        // Turns escaped line breaks in the rule text into real ones
        requireView().findViewById<TextView>(ViewIds.ruleText).text =section.fareRule.text.replace("\\n", "\n")
    }

    private fun showGroup(group: FareRuleGroup) {
        requireView().findViewById<RecyclerView>(ViewIds.groupList).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility = View.VISIBLE
        requireView().findViewById<ScrollView>(ViewIds.ruleScroll).visibility = View.GONE

        // The first group tap builds the adapter and attaches it to the list; each later tap keeps
        // that adapter and only swaps in the new group's sections.
        when (sectionAdapter) {
            null -> {
                sectionAdapter = FareRuleSectionAdapter(context, group.fareRuleSections, this)
                requireView().findViewById<RecyclerView>(ViewIds.sectionList).adapter = sectionAdapter
            }
            else -> {
                sectionAdapter?.updateItems(group.fareRuleSections)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before showGroups, which reads fareRules through this lateinit property. The
        // view already exists at this point, since onActivityCreated follows onViewCreated in the
        // fragment lifecycle.
        bookingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(FlightBookingViewModel::class.java)

        showGroups()
    }

    override fun getDialogSize(): BaseDialogFragment.DialogSize = BaseDialogFragment.DialogSize.FULL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fare_rules, container, false)
    }

    fun showGroups() {
        requireView().findViewById<RecyclerView>(ViewIds.groupList).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.sectionList).visibility = View.GONE
        requireView().findViewById<ScrollView>(ViewIds.ruleScroll).visibility = View.GONE

        // Takes a one-time snapshot of fareRules, cast as a Resource wrapping a list of groups. A
        // missing value or missing data yields an empty list, so the list simply shows no rows.
        // Later changes to fareRules appear only when showGroups is called again.
        val rules: MutableList<FareRuleGroup> = (bookingViewModel.fareRules.value as Resource<MutableList<FareRuleGroup>>?)?.data ?: mutableListOf()

        when (groupAdapter) {
            null -> {
                groupAdapter = FareRuleGroupAdapter(context, rules, this)
                requireView().findViewById<RecyclerView>(ViewIds.groupList).adapter = groupAdapter
            }
            else -> {
                groupAdapter?.updateItems(rules)
            }
        }
    }

    /**
     * Row taps from both adapters arrive through these two callbacks, which just open the next
     * level.
     */
    override fun onFareRuleGroup(fareRuleGroup: FareRuleGroup) {
        showGroup(fareRuleGroup)
    }

    override fun onFareRuleSection(fareRuleSection: FareRuleSection) {
        showSection(fareRuleSection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets up the shared toolbar: a title, a back arrow tinted colorPrimary that goes to
        // onBackClick, and an end button that is INVISIBLE, so it still takes up its space in the
        // layout, unlike GONE.
        requireView().findViewById<TextView>(ViewIds.toolbarTitle).text = getString(R.string.dialog_fare_rules_title)
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarEndButton).visibility = View.INVISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarStartButton).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarStartIcon).setImageResource(R.drawable.ic_arrow_back)
        requireView().findViewById<ImageView>(ViewIds.toolbarStartIcon).setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarStartButton).setOnClickListener { onBackClick(it) }
    }

    /**
     * Shows fare rule groups by page title and reports a tapped group to the listener. It stores
     * the list reference it is given, and updateItems replaces that reference.
     */
    class FareRuleGroupAdapter(context: Context?, items: List<FareRuleGroup>, listener: FareRuleGroupListener) : RecyclerView.Adapter<FareRuleGroupAdapter.FareRuleGroupViewHolder>() {

        private val context: Context?
        private var listener: FareRuleGroupListener

        private var items: List<FareRuleGroup> = listOf()

        class FareRuleGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(item: FareRuleGroup, listener: FareRuleGroupListener) {
                itemView.findViewById<TextView>(ViewIds.itemTitle).text = item.pageTitle
                // Set on every bind, so a recycled row reports the item it currently shows rather
                // than the item it was first bound to.
                itemView.setOnClickListener { onItemClick(listener, item, it) }
            }

            private fun onItemClick(listener: FareRuleGroupListener, item: FareRuleGroup, view: View) {
                listener.onFareRuleGroup(item)
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: FareRuleGroupViewHolder, position: Int) {
            holder.bind(items[position], listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareRuleGroupViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_fare_rule, parent,  false)
            return FareRuleGroupViewHolder(itemView)
        }

        /**
         * Swaps the list and redraws every row, since notifyDataSetChanged carries no per-item
         * change information.
         */
        fun updateItems(items: List<FareRuleGroup>) {
            this.items = items
            notifyDataSetChanged()
        }

        /**
         * Runs after the property initializers, so the empty default for items is immediately
         * replaced by the constructor argument.
         */
        init {
            this.context = context
            this.items = items
            this.listener = listener
        }
    }

    /**
     * Follows the same pattern as the group adapter, for the sections of one group shown by
     * section title, and inflates the same row layout.
     */
    class FareRuleSectionAdapter(context: Context?, items: List<FareRuleSection>, listener: FareRuleSectionListener) : RecyclerView.Adapter<FareRuleSectionAdapter.FareRuleSectionViewHolder>() {

        private val context: Context?
        private var listener: FareRuleSectionListener

        private var items: List<FareRuleSection> = listOf()

        class FareRuleSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(item: FareRuleSection, listener: FareRuleSectionListener) {
                itemView.findViewById<TextView>(ViewIds.itemTitle).text = item.sectionTitle
                itemView.setOnClickListener { onItemClick(listener, item, it) }
            }

            private fun onItemClick(listener: FareRuleSectionListener, item: FareRuleSection, view: View) {
                listener.onFareRuleSection(item)
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: FareRuleSectionViewHolder, position: Int) {
            holder.bind(items[position], listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareRuleSectionViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_fare_rule, parent, false)
            return FareRuleSectionViewHolder(itemView)
        }

        /**
         * Called by showGroup each time a different group is opened. Every row is redrawn.
         */
        fun updateItems(items: List<FareRuleSection>) {
            this.items = items
            notifyDataSetChanged()
        }

        init {
            this.context = context
            this.items = items
            this.listener = listener
        }
    }

}
