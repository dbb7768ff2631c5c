/*
 * Adapter under the obfuscated name coroutines.p1_2 for kotlinx-coroutines'
 * MainCoroutineDispatcher: it is that class, so a value of it goes straight to the real library.
 */
package coroutines

import kotlinx.coroutines.MainCoroutineDispatcher

abstract class p1_2 : MainCoroutineDispatcher()
