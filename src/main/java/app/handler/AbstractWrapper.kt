/*
 * Sealed base on p1_2, so its subclasses form a closed set.
 */
package app.handler

import coroutines.p1_2

sealed class AbstractWrapper : p1_2()
