/*
 * Adapter under the obfuscated name ac.i_2 for kotlin-stdlib's StringsKt__IndentKt: hands on to the
 * real kotlin.text.StringsKt, applying the default the mask of the $default form selects.
 */
package ac;

import kotlin.text.StringsKt;

public final class i_2 {
    /** trimMargin$default: marginPrefix defaults to "|" */
    public static String e(String s, String marginPrefix, int mask, Object unused) {
        return StringsKt.trimMargin(s, (mask & 1) != 0 ? "|" : marginPrefix);
    }
}
