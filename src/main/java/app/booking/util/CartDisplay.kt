package app.booking.util

import android.content.Context
import android.flygbra.com.amadeus.model.Cart
import android.flygbra.com.amadeus.model.Ticket
import se.flygbra.android.R
import java.util.Locale

/**
 * Computes the per-journey SSR add-on lines (baggage and others) for a [Cart].
 *
 * Returns a map from the index of each non-empty journey to a list of
 * human-readable line strings such as `"1x Extra baggage"`.
 *
 * `"ABAG"`, `"BBAG"` and `"CBAG"` SSRs are summed into a single baggage line.
 * All other SSRs get their own lines: one for references to the journey, one for
 * references without journey and segment, and, when there are none of the latter,
 * one per segment of the journey that the SSR references.
 *
 * @param context Used to resolve string resources.
 * @return Map from journey index to a list of add-on line strings.
 */
fun Cart.journeyAddonLines(context: Context?): Map<Int, List<String>> {
    // A null context yields an empty map rather than throwing, so callers get no add-on lines at
    // all.
    val ctx = context ?: return mutableMapOf()
    val result = mutableMapOf<Int, List<String>>()

    // Keep only the journeys that actually contain segments, preserving order.
    val nonEmptyIndexedJourneys = journeys
        .filter { !it.isEmpty() }
        .withIndex()

    for (indexedJourney in nonEmptyIndexedJourneys) {
        // The index counts only non-empty journeys: with journeys [A, empty, B], B gets index 1,
        // not 2.
        val journeyIdx = indexedJourney.index
        val journey = indexedJourney.value
        val lines = mutableListOf<String>()

        // Baggage (ABAG / BBAG / CBAG), summed for the whole journey
        var bagCount = 0
        for (ssr in ssrs) {
            if (ssr.code != "ABAG" && ssr.code != "BBAG" && ssr.code != "CBAG") continue
            for (ref in ssr.references) {
                // A quantity of null counts as 1, so a reference without quantity adds one bag.
                if (ref.journeyReference == journey.reference) bagCount += (ref.quantity ?: 1)
                // No journey and no segment reference → also applies to this journey
                if (ref.journeyReference == null && ref.segmentReference == null)
                    // References with neither journey nor segment are added to every journey's
                    // count. A quantity 2 reference in a two-journey cart shows "2x" under both
                    // journeys.
                    bagCount += (ref.quantity ?: 1)
            }
        }
        // When the count is 0, no baggage line is added. Segment-only baggage references never
        // reach this count.
        if (bagCount > 0) {
            lines.add("${bagCount}x ${ctx.getString(R.string.addon_baggage)}")
        }

        // Other add-ons
        for (ssr in ssrs) {
            if (ssr.code == "ABAG" || ssr.code == "BBAG" || ssr.code == "CBAG") continue
            // The first option code is appended to the SSR code, so "PETC" with option "DOG"
            // becomes "PETCDOG" for the addonName lookup. Without options the bare code is used.
            val code = ssr.code + (if (ssr.options.isNullOrEmpty()) "" else ssr.options!![0].code)

            // Count of references to this journey
            var journeyQty = 0
            // Count of references without journey and segment
            var unassignedQty = 0
            for (ref in ssr.references) {
                if (ref.journeyReference == journey.reference) journeyQty += (ref.quantity ?: 1)
                if (ref.journeyReference == null && ref.segmentReference == null)
                    unassignedQty += (ref.quantity ?: 1)
            }
            // The journey line and the unassigned line are separate, so one SSR can yield two
            // identical-looking lines for the same journey.
            if (journeyQty > 0) {
                lines.add("${journeyQty}x ${addonName(ctx, code)}")
            }

            // Segment lines are only produced when the SSR has no unassigned references for this
            // journey.
            if (unassignedQty > 0) {
                lines.add("${unassignedQty}x ${addonName(ctx, code)}")
            } else {
                // Segment-scoped count
                for (segment in journey.segments) {
                    // This counts matching references, and each counts as one regardless of its
                    // quantity.
                    val segQty = ssr.references.count { it.segmentReference == segment.reference }
                    if (segQty > 0) {
                        lines.add("${segQty}x ${addonName(ctx, code)} (${segment.origin} - ${segment.destination})")
                    }
                }
            }
        }

        // Every non-empty journey gets an entry, even when its list is empty.
        result[journeyIdx] = lines
    }

    return result
}

// ──────────────────────────────────────────────────────────────────
// Ticket breakdown
// ──────────────────────────────────────────────────────────────────

/**
 * Returns a human-readable list of all passengers grouped by pax type.
 *
 * Each group starts with a summary line such as `"2 adults - Flex"`
 * followed by one line per passenger (first + last name). Only pax types
 * with a non-zero count in [ticket] are included.
 *
 * @param context Used to resolve string resources.
 * @param ticket The [Ticket] that determines pax counts and ticket type name.
 * @return An ordered list of pre-formatted label strings.
 */
fun Cart.passengerTicketLines(context: Context?, ticket: Ticket): List<String> {
    val ctx = context ?: return ArrayList()
    // With no passengers the result is empty, even if the ticket reports non-zero counts.
    if (passengers.isEmpty()) return ArrayList()

    val regular   = ctx.getString(R.string.ticket_type_regular)
    val agreement = ctx.getString(R.string.ticket_type_agreement)
    val student = ctx.getString(R.string.ticket_type_student)
    val youth = ctx.getString(R.string.ticket_type_youth)
    val senior = ctx.getString(R.string.ticket_type_senior)
    val um = ctx.getString(R.string.ticket_type_um)

    // One ticket type label is shared by every pax group below.
    val ticketType = ticket.getTicketType(regular, agreement, student, youth, senior, um)
    val result = mutableListOf<String>()

    // Group headers come from the ticket counts, while name lines come from matching paxType. The
    // group order is fixed: adults, youths, students, seniors, children, infants.
    if (ticket.nbAdults > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_adults, ticket.nbAdults, ticket.nbAdults)} - $ticketType")
        for (p in passengers) {
            if (p.paxType == "ADT") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }
    if (ticket.nbYouths > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_youths, ticket.nbYouths, ticket.nbYouths)} - $ticketType")
        for (p in passengers) {
            if (p.paxType == "YTH") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }
    if (ticket.nbStudents > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_students, ticket.nbStudents, ticket.nbStudents)} - $ticketType")
        for (p in passengers) {
            if (p.paxType == "STU") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }
    if (ticket.nbSeniors > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_seniors, ticket.nbSeniors, ticket.nbSeniors)} - $ticketType")
        for (p in passengers) {
            // The senior group collects passengers of type "YCD".
            if (p.paxType == "YCD") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }
    if (ticket.nbChildren > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_children, ticket.nbChildren, ticket.nbChildren)} - $ticketType")
        for (p in passengers) {
            if (p.paxType == "CHD") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }
    if (ticket.nbInfants > 0) {
        result.add("${ctx.resources.getQuantityString(R.plurals.plural_infants, ticket.nbInfants, ticket.nbInfants)} - $ticketType")
        for (p in passengers) {
            if (p.paxType == "INF") result.add("${p.name.first.capitalizeFirst()} ${p.name.last.capitalizeFirst()}")
        }
    }

    return result
}

// ──────────────────────────────────────────────────────────────────
// Payment — price helpers
// ──────────────────────────────────────────────────────────────────

/**
 * Returns a pair list of `(label, amount)` for each pax type present in
 * the cart's price breakdown, in breakdown order.
 *
 * Each pax type yields two pairs:
 * - the per-passenger label with the per-passenger total
 * - `"x <count> <pax>"` with the total multiplied by the passenger count
 *
 * @param context Used to resolve pax-type string resources.
 * @return Pairs of label to amount.
 */
fun Cart.paxPriceLines(
    context: Context?,
): List<Pair<String, Int>>  {
    val ctx = context ?: return ArrayList()
    val result = mutableListOf<Pair<String, Int>>()

    for (paxBreakdown in priceBreakdown.paxBreakDown) {
        // Unknown pax types resolve to the adult resources (see paxTypeResId).
        val paxRes = paxTypeResId(paxBreakdown.paxType, plural = false)
        val paxResPlural = paxTypeResId(paxBreakdown.paxType, plural = true)
        val paxLabelSingular = ctx.getString(paxRes)
        val paxLabelPlural = ctx.resources.getQuantityString(paxResPlural, paxBreakdown.count, paxBreakdown.count)
        val perLabelTxt = ctx.getString(R.string.shopping_cart_total_per, paxLabelSingular)
        result += Pair(perLabelTxt, paxBreakdown.total)
        // With total 1200 and count 2 this adds ("per adult", 1200) and then ("x 2 adults", 2400).
        result += Pair("x $paxLabelPlural", paxBreakdown.total * paxBreakdown.count)
    }

    return result
}

/**
 * Returns a de-duplicated, ordered list of `(taxKey, amount)` pairs with
 * the total taxes appended last under the key `"total_taxes"`.
 *
 * Amounts are aggregated across all pax types. Tax keys are taken directly from
 * the price breakdown.
 *
 * @receiver The [Cart] whose [Cart.priceBreakdown] is read.
 * @return Pairs of tax key to amount.
 */
fun Cart.taxLines(): List<Pair<String, Int>> {
    // mutableMapOf keeps insertion order, so tax keys appear in order of first occurrence.
    val taxMap = mutableMapOf<String, Pair<String, Int>>()

    // Aggregate per tax key across all pax types
    for (paxBreakdown in priceBreakdown.paxBreakDown) {
        for (tax in paxBreakdown.taxesAndServices) {
            val existing = taxMap[tax.key]
            val existingAmount = existing?.second ?: 0
            // With amount 50, tax count 2 and pax count 3, this adds 300 to the key's running
            // total.
            val tot = existingAmount + (tax.amount * tax.count * paxBreakdown.count)
            taxMap[tax.key] = Pair(tax.key, tot)
        }
    }

    val taxPairs = taxMap.values.toMutableList()
    // The total is read from the breakdown, not computed from the lines above, and it is always
    // appended, even when there are no tax lines.
    taxPairs += Pair("total_taxes", priceBreakdown.taxesAndService)
    return taxPairs
}

// ──────────────────────────────────────────────────────────────────
// Helpers
// ──────────────────────────────────────────────────────────────────

/**
 * Returns the display name for an add-on code, or [key] itself when the code is unknown.
 */
fun addonName(context: Context, key: String): String = when (key.uppercase(Locale.getDefault())) {
    "BAG", "ABAG", "BBAG", "CBAG" -> context.getString(R.string.addon_baggage)
    "PETCDOG" -> context.getString(R.string.addons_pet_dog)
    "PETCCAT" -> context.getString(R.string.addons_pet_cat)
    "PETC"    -> context.getString(R.string.addons_pet)
    "LOUNG" -> context.getString(R.string.addon_lounge)
    "FAST" -> context.getString(R.string.addon_fast_track)
    "FUEL" -> context.getString(R.string.addon_biofuel)
    "CANP" -> context.getString(R.string.addons_cancellation)
    "SPEQSKI" -> context.getString(R.string.addons_sports_skidor)
    "SPEQGOLF" -> context.getString(R.string.addons_sports_golf)
    "SPEQ" -> context.getString(R.string.addon_sports)
    else      -> key
}

/**
 * Returns the string or plurals resource for a pax type; unknown types fall back to adult.
 */
fun paxTypeResId(paxType: String, plural: Boolean): Int = when (paxType) {
    // Pax type strings must equal the enum names exactly, case included. Anything else falls to
    // the adult branch.
    PaxType.ADT.name   -> if (plural) R.plurals.plural_adults else R.string.adult
    PaxType.CHD.name   -> if (plural) R.plurals.plural_children else R.string.child
    PaxType.INF.name -> if (plural) R.plurals.plural_infants else R.string.infant
    PaxType.STU.name -> if (plural) R.plurals.plural_students else R.string.student
    PaxType.YCD.name -> if (plural) R.plurals.plural_seniors else R.string.senior
    PaxType.YTH.name -> if (plural) R.plurals.plural_youths else R.string.youth
    else -> if (plural) R.plurals.plural_adults else R.string.adult
}

/**
 * Resolves a string resource by its name, returning [key] itself when no such resource exists.
 */
fun lookupString(context: Context, key: String): String {
    // getIdentifier returns 0 when no resource has that name, which triggers the fallback to the
    // raw key.
    val resId = context.resources.getIdentifier(key, "string", context.packageName)
    return if (resId > 0) context.getString(resId) else key
}
