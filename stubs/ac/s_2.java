/*
 * Adapter under the obfuscated name ac.s_2 for kotlin-stdlib's StringsKt___StringsKt, the part that
 * the facade ac.g_2 extends: hands on to the real kotlin.text.StringsKt.
 */
package ac;

import kotlin.text.StringsKt;

public class s_2 {
    /** first */
    public static char x0(CharSequence s) {
        return StringsKt.first(s);
    }

    /** take */
    public static String y0(String s, int n) {
        return StringsKt.take(s, n);
    }
}
