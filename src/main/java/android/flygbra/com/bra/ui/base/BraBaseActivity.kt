package android.flygbra.com.bra.ui.base

/** The app's activity base, under the name this package's callers use. */
typealias BraBaseActivity = app.photo.BaseActivity
