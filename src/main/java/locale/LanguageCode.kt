package locale

/** Forwards to app.booking.util.languageCode for the callers that import it from locale. */
fun languageCode(): String = app.booking.util.languageCode()
