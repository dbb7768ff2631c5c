/*
 * Adapter under the obfuscated name ac.q_2 for kotlin-stdlib's StringsKt__StringsKt: hands on to the
 * real kotlin.text.StringsKt. A $default form (mask and unused last) applies the defaults its mask
 * selects: bit 1 << i stands for the i-th parameter after the receiver.
 */
package ac;

import java.util.List;
import kotlin.text.StringsKt;

public final class q_2 {
    /** contains$default (char) */
    public static boolean D(CharSequence s, char c, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(s, c, (mask & 2) == 0 && ignoreCase);
    }

    /** contains$default (CharSequence) */
    public static boolean E(CharSequence s, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(s, other, (mask & 2) == 0 && ignoreCase);
    }

    /** indexOf$default (char) */
    public static int O(CharSequence s, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOf$default (String) */
    public static int P(CharSequence s, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(s, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** lastIndexOf$default (char): startIndex defaults to the last index */
    public static int T(CharSequence s, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.lastIndexOf(s, c, (mask & 2) != 0 ? StringsKt.getLastIndex(s) : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }

    /** lastIndexOf$default (String) */
    public static int U(CharSequence s, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.lastIndexOf(s, string, (mask & 2) != 0 ? StringsKt.getLastIndex(s) : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }

    /** removePrefix */
    public static String d0(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    /** removeSuffix */
    public static String e0(String s, CharSequence suffix) {
        return StringsKt.removeSuffix(s, suffix);
    }

    /** split$default (chars) */
    public static List<String> i0(CharSequence s, char[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        return StringsKt.split(s, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** startsWith$default (CharSequence) */
    public static boolean m0(CharSequence s, CharSequence prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** substringAfter$default (String): the missing-delimiter value defaults to s */
    public static String p0(String s, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfter(s, delimiter, (mask & 2) != 0 ? s : missing);
    }

    /** substringAfterLast$default (char) */
    public static String r0(String s, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfterLast(s, delimiter, (mask & 2) != 0 ? s : missing);
    }

    /** substringBefore$default (char) */
    public static String u0(String s, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(s, delimiter, (mask & 2) != 0 ? s : missing);
    }

    /** substringBefore$default (String) */
    public static String v0(String s, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(s, delimiter, (mask & 2) != 0 ? s : missing);
    }

    /** trim */
    public static CharSequence w0(CharSequence s) {
        return StringsKt.trim(s);
    }
}
