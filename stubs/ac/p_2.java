/*
 * Adapter under the obfuscated name ac.p_2 for kotlin-stdlib's StringsKt__StringsJVMKt: hands on to
 * the real kotlin.text.StringsKt. A $default form (mask and unused last) applies the defaults its
 * mask selects: bit 1 << i stands for the i-th parameter after the receiver.
 */
package ac;

import kotlin.text.StringsKt;

public final class p_2 {
    /** capitalize (deprecated in the library, still served) */
    @SuppressWarnings("deprecation")
    public static String j(String s) {
        return StringsKt.capitalize(s);
    }

    /** endsWith$default */
    public static boolean m(String s, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(s, suffix, (mask & 2) == 0 && ignoreCase);
    }

    /** equals */
    public static boolean n(String s, String other, boolean ignoreCase) {
        return StringsKt.equals(s, other, ignoreCase);
    }

    /** isBlank */
    public static boolean o(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** regionMatches$default */
    public static boolean q(String s, int thisOffset, String other, int otherOffset, int length,
            boolean ignoreCase, int mask, Object unused) {
        return StringsKt.regionMatches(s, thisOffset, other, otherOffset, length, (mask & 16) == 0 && ignoreCase);
    }

    /** repeat */
    public static String r(CharSequence s, int n) {
        return StringsKt.repeat(s, n);
    }

    /** replace$default (chars) */
    public static String u(String s, char oldChar, char newChar, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(s, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    /** replace$default (strings) */
    public static String v(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(s, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith with a start index */
    public static boolean w(String s, String prefix, int startIndex, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, startIndex, ignoreCase);
    }

    /** startsWith */
    public static boolean x(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** startsWith$default with a start index */
    public static boolean y(String s, String prefix, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(s, prefix, startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith$default */
    public static boolean z(String s, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
