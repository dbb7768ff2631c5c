package app

import android.app.Application

/**
 * The application base of BraApplication.
 */
open class BaseApplication : Application()
