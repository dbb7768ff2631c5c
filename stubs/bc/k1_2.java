/*
 * Adapter under the obfuscated name bc.k1_2 for kotlinx-coroutines' JobKt__JobKt (cancel on a
 * coroutine context): hands on to the real kotlinx.coroutines.JobKt.
 */
package bc;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.JobKt;

public final class k1_2 {
    /** cancel */
    public static void a(kb.g_2 context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /** cancel$default: cause defaults to null */
    public static void b(kb.g_2 context, CancellationException cause, int mask, Object unused) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }
}
