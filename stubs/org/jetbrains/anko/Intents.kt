/*
 * Stand-in for Anko's Context.intentFor (anko-commons is not served): an explicit intent for
 * activity T with the given extras, built by the project's copy of Anko's createIntent.
 */
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import intent.AnkoIntents

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoIntents.createIntent(this, T::class.java, params)
