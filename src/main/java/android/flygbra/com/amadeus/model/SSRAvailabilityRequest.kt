/*
 * Answers availability questions over a list of special service requests, each carrying a group, a
 * code, passenger, journey and segment references, and optional inventory counts. Most queries
 * narrow the list by group, scan the references, and return at the first match, so list order
 * decides which request is used. Only some queries look at inventory. A null inventory counts as
 * available, and a matching entry with value zero blocks the request. No query changes the list.
 */
package android.flygbra.com.amadeus.model

import ib.l_2

data class SSRAvailabilityRequest(
    val ssrs: List<SSR> = ArrayList()
) {

    /**
     * A request is kept when it has at least one reference and either has no inventory or has an
     * entry above zero. For example, values [0, 0] drop it and [0, 2] keep it.
     */
    fun SSRSForGroup(identifier: String): List<SSR> = ssrs.filter {
        it.group == identifier && it.references.isNotEmpty() && (it.inventory?.any { it.value > 0 } ?: true)
    }

    /**
     * Matches on passenger number alone, across every group and journey.
     */
    fun SSRSForPax(paxNumber: Int): List<SSR> = ssrs.filter {
        it.references.any { it.passengerNumber == paxNumber }
    }

    /**
     * The passenger and journey must match on one and the same reference.
     */
    fun availableBags(journeyReference: String, paxNumber: Int): List<SSR> = ssrs.filter {
        it.group == "bags" && it.references.any { it.passengerNumber == paxNumber && it.journeyReference == journeyReference }
    }

    /**
     * Inventory is not checked. If the journey has no segments, the inner loop never runs, so the
     * result is false even when a reference names the journey.
     */
    fun availableForAnySegmentInJourney(ssrGroup: String, journey: Journey): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            journey.segments.forEach { segment ->
                if (ssr.references.any {
                        it.journeyReference == journey.reference || it.segmentReference == segment.reference
                    }) {
                    return true
                }
            }
        }
        return false
    }

    fun availableForJourney(ssrGroup: String, journeyReference: String): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.journeyReference == journeyReference }) {
                // Only the first request that references the journey decides the result. Later
                // requests in the group are not tried, even if this one is sold out.
                return ssr.inventory?.none { it.type == "Journey" && it.reference == journeyReference && it.value == 0 } ?: true
            }
        }
        return false
    }

    /**
     * Needs one reference that carries both the journey and the passenger; inventory is ignored.
     */
    fun availableForJourneyPax(ssrGroup: String, journeyReference: String, paxNumber: Int): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.journeyReference == journeyReference && it.passengerNumber == paxNumber }) {
                return true
            }
        }
        return false
    }

    /**
     * True when the passenger has either a journey-level or a segment-level reference.
     */
    fun availableForJourneySegmentPax(ssrGroup: String, journeyReference: String, segmentReference: String, paxNumber: Int): Boolean = availableForJourneyPax(ssrGroup, journeyReference, paxNumber) || availableForSegmentPax(ssrGroup, segmentReference, paxNumber)

    fun availableForPax(ssrGroup: String, paxNumber: Int): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.passengerNumber == paxNumber }) {
                return true
            }
        }
        return false
    }

    fun availableForSegment(ssrGroup: String, segmentReference: String): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.segmentReference == segmentReference }) {
                // Mirrors availableForJourney, but only inventory entries of type "Segment" can
                // block.
                return ssr.inventory?.none { it.type == "Segment" && it.reference == segmentReference && it.value == 0 } ?: true
            }
        }
        return false
    }

    fun availableForSegmentPax(ssrGroup: String, segmentReference: String, paxNumber: Int): Boolean {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.segmentReference == segmentReference && it.passengerNumber == paxNumber }) {
                return true
            }
        }
        return false
    }

    /**
     * Journey and segment are ignored, so the first request in list order wins.
     */
    fun firstSSRForPaxAndGroup(ssrGroup: String, paxNumber: Int): SSR? {
        ssrs.filter {
            it.group == ssrGroup
        }.forEach { ssr ->
            if (ssr.references.any { it.passengerNumber == paxNumber }) {
                return ssr
            }
        }
        return null
    }

    fun firstSSRForPaxAndGroupCode(ssrGroup: String, ssrCode: String, journeyReference: String, paxNumber: Int): SSR? {
        ssrs.filter {
            it.group == ssrGroup && it.code == ssrCode
        }.forEach { ssr ->
            if (ssr.references.any { it.passengerNumber == paxNumber && it.journeyReference == journeyReference }) {
                return ssr
            }
        }
        return null
    }

    fun getAvailableSSRSForPaxAndGroup(identifier: String, paxNumber: Int): List<SSR> {
        // Requests in the group that have references and remaining stock.
        val self = SSRSForGroup(identifier)
        // Requests that reference the passenger, in any group.
        val that = SSRSForPax(paxNumber)

        // Combines the group and passenger selections into one list
        return l_2.U(l_2.F(self, that))
    }

    /**
     * Uses the first inventory entry whose reference equals the id, regardless of its type. A
     * missing request, a null inventory and no matching entry all return 0, the same value as sold
     * out.
     */
    fun inventoryForSSROnJourneyOrSegemnt(ssrGroup: String, journeyOrSegmentReference: String): Int {
        val filtered = ssrs.firstOrNull {
            it.group == ssrGroup && it.references.any { it.journeyReference == journeyOrSegmentReference || it.segmentReference == journeyOrSegmentReference }
        }
        return filtered?.inventory?.firstOrNull { it.reference == journeyOrSegmentReference }?.value ?: 0
    }

    /**
     * Only the first matching request is read, so an empty options list there hides options on
     * later requests.
     */
    fun optionsForGroupAndPax(ssrGroup: String, paxNumber: Int): List<SSROption> =
        ssrs.firstOrNull {
            it.group == ssrGroup && it.references.any { it.passengerNumber == paxNumber }
        }?.options ?: ArrayList()
}
