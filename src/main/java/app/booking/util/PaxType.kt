package app.booking.util

/**
 * Passenger type identifiers as used in cart pax types.
 *
 * - [ADT] Adult
 * - [CHD] Child
 * - [INF] Infant
 * - [YTH] Youth
 * - [YCD] Senior
 * - [STU] Student
 */
enum class PaxType {
    /**
     * paxTypeResId matches these names as strings, so renaming a constant changes which pax types
     * match.
     */
    ADT, CHD, INF, YTH, YCD, STU;
}
