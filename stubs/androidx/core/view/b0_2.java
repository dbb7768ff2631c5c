/*
 * Adapter under the obfuscated name androidx.core.view.b0_2 for ViewCompat: n0(view) is
 * ViewCompat.requestApplyInsets(view).
 */
package androidx.core.view;

import android.view.View;

public final class b0_2 {
    private b0_2() {
    }

    public static void n0(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
