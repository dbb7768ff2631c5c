package app.common.dialog

/**
 * Lets code in app.common.dialog use dialog.DialogHelper under its own package.
 */
typealias DialogHelper = dialog.DialogHelper
