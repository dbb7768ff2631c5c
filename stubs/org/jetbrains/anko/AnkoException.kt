/*
 * Stand-in for Anko's org.jetbrains.anko.AnkoException (anko-commons is not served): the error
 * intent.AnkoIntents throws for an intent extra of a type an Intent cannot hold.
 */
package org.jetbrains.anko

open class AnkoException(message: String = "") : RuntimeException(message)
