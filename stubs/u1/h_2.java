/*
 * Adapter under the obfuscated name u1.h_2 for androidx.core.content.res.ResourcesCompat:
 * d(resources, id, theme) is ResourcesCompat.getColor.
 */
package u1;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public final class h_2 {
    private h_2() {
    }

    public static int d(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, id, theme);
    }
}
