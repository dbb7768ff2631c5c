/*
 * These are aliases only: each name resolves at compile time to its app.databinding class, so no
 * wrapper type exists and both names can be used interchangeably.
 */
package android.flygbra.com.bra.databinding

/*
 * The data-binding names SelectFlightAdapter uses for list_item_select_flight,
 * list_item_select_flight_list_fare and list_item_segment_detail, pointed at the hand-written
 * binding classes that the mapper builds for those layouts.
 */
typealias JourneyBinding = app.databinding.JourneyBinding
typealias ListItemSelectFlightListFareBinding = app.databinding.ProductItemBindingBase
typealias ListItemSegmentDetailBinding = app.databinding.SegmentBinding
