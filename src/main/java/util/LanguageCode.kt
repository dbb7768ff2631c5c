package util

/** Forwards to app.booking.util.languageCode for the callers that import it from util. */
fun languageCode(): String = app.booking.util.languageCode()
