/*
 * Lets code in app.dialog refer to dialog.DialogHelper without importing it.
 */
package app.dialog

typealias DialogHelper = dialog.DialogHelper
