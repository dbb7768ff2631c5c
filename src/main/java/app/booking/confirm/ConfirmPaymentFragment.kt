package app.booking.confirm

/** The confirm page, under the name BookingActivity imports. */
typealias ConfirmPaymentFragment = confirmation.ConfirmPaymentFragment
