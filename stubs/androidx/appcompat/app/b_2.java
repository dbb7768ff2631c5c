/*
 * Adapter under the obfuscated name androidx.appcompat.app.b_2 for AppCompat's AlertDialog. The code
 * uses only its builder, b_2.a_2 = AlertDialog.Builder, which it is, with the obfuscated names
 * h = setMessage, p = setTitle, d = setCancelable, n = setPositiveButton,
 * k = setNegativeButton and a = create.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {
    private b_2() {
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public a_2 h(int messageId) {
            setMessage(messageId);
            return this;
        }

        public a_2 p(int titleId) {
            setTitle(titleId);
            return this;
        }

        public a_2 d(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public a_2 n(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }
    }
}
