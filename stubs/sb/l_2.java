/*
 * Adapter under the obfuscated name sb.l_2 for Kotlin's function type kotlin.jvm.functions.Function1:
 * it is that interface, so a value of it goes straight to the real library.
 */
package sb;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
}
