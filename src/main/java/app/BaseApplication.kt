/*
 * DaggerApplication calls applicationInjector during onCreate and injects this application with
 * the component built here, which receives the application through its builder.
 */
package app

import app.di2.AppComponentImpl
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The application base of BraApplication: on create it builds the app's component, which injects
 * the application and, through it, every activity and fragment.
 */
open class BaseApplication : DaggerApplication() {
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        AppComponentImpl.builder().application(this).build()
}
