/*
 * Adapter under the obfuscated name ac.h_2 for kotlin-stdlib's StringsKt__AppendableKt: hands on to
 * the real kotlin.text.StringsKt (appendElement is internal to Kotlin callers but public to Java).
 */
package ac;

import kotlin.text.StringsKt;

public final class h_2 {
    /** appendElement */
    @SuppressWarnings("unchecked")
    public static void a(Appendable appendable, Object element, sb.l_2 transform) {
        StringsKt.appendElement(appendable, element, transform);
    }
}
