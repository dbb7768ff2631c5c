/*
 * Adapter under the obfuscated name kb.g_2 for Kotlin's kotlin.coroutines.CoroutineContext: it is
 * that interface, so a value of it goes straight to the real library.
 */
package kb;

import kotlin.coroutines.CoroutineContext;

public interface g_2 extends CoroutineContext {
}
