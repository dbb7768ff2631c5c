package viewmodel

/** The payment web view's name for the one PaymentViewModel, which DI keys in booking.payment. */
typealias PaymentViewModel = booking.payment.PaymentViewModel
