/*
 * Adapter under the obfuscated name h1.d_2 for androidx.appcompat.view.ContextThemeWrapper: it is
 * one, built from a context and a theme.
 */
package h1;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class d_2 extends ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
