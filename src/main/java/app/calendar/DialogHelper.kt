package app.calendar

/**
 * Lets code in app.calendar use dialog.DialogHelper by this short name.
 */
typealias DialogHelper = dialog.DialogHelper
