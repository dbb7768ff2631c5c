/*
 * Adapter under the obfuscated name ac.o_2 for kotlin-stdlib's StringsKt__StringNumberConversionsKt:
 * hands on to the real kotlin.text.StringsKt.
 */
package ac;

import kotlin.text.StringsKt;

public final class o_2 {
    /** toIntOrNull */
    public static Integer f(String s) {
        return StringsKt.toIntOrNull(s);
    }

    /** toLongOrNull */
    public static Long h(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
