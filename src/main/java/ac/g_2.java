/*
 * Collects static methods that each hand their arguments, unchanged and in the same order, to the
 * static method of the same name on q_2, p_2, i_2, o_2, h_2 or s_2, and pass back whatever that
 * call returns. g_2 declares no fields and does no work of its own, so results, argument checks
 * and exceptions all come from the callee. The trailing int and Object parameters that many of
 * these methods take are never read here and are passed along as given.
 */
package ac;

import java.io.IOException;
import java.util.List;

// Static entry points that forward to the string helper classes.
public final class g_2 extends s_2 {
    public static boolean D(CharSequence sequence, char c, boolean z, int i, Object o) {
        return q_2.D(sequence, c, z, i, o);
    }

    public static boolean E(CharSequence sequence, CharSequence sequence1, boolean z, int i, Object o) {
        return q_2.E(sequence, sequence1, z, i, o);
    }

    public static int O(CharSequence sequence, char c, int i, boolean z, int i1, Object o) {
        return q_2.O(sequence, c, i, z, i1, o);
    }

    public static int P(CharSequence sequence, String s, int i, boolean z, int i1, Object o) {
        return q_2.P(sequence, s, i, z, i1, o);
    }

    public static int T(CharSequence sequence, char c, int i, boolean z, int i1, Object o) {
        return q_2.T(sequence, c, i, z, i1, o);
    }

    public static int U(CharSequence sequence, String s, int i, boolean z, int i1, Object o) {
        return q_2.U(sequence, s, i, z, i1, o);
    }

    /**
     * IOException is declared so that one thrown by h_2.a reaches the caller unchanged; the
     * Appendable and transform are handed over without any check here.
     */
    public static void a(Appendable appendable, Object o, sb.l_2 transform) throws IOException {
        h_2.a(appendable, o, transform);
    }

    public static String d0(String s, CharSequence sequence) {
        return q_2.d0(s, sequence);
    }

    /**
     * e is the only forwarder that goes to i_2.
     */
    public static String e(String s, String s1, int i, Object o) {
        return i_2.e(s, s1, i, o);
    }

    public static String e0(String s, CharSequence sequence) {
        return q_2.e0(s, sequence);
    }

    /**
     * f and h are the only forwarders to o_2, and they return the boxed Integer and Long exactly
     * as o_2 gives them.
     */
    public static Integer f(String s) {
        return o_2.f(s);
    }

    public static Long h(String s) {
        return o_2.h(s);
    }

    public static List i0(CharSequence sequence, char[] cs, boolean z, int i, int i1, Object o) {
        return q_2.i0(sequence, cs, z, i, i1, o);
    }

    public static String j(String s) {
        return p_2.j(s);
    }

    public static boolean m(String s, String s1, boolean z, int i, Object o) {
        return p_2.m(s, s1, z, i, o);
    }

    public static boolean m0(CharSequence sequence, CharSequence sequence1, boolean z, int i, Object o) {
        return q_2.m0(sequence, sequence1, z, i, o);
    }

    public static boolean n(String s, String s1, boolean z) {
        return p_2.n(s, s1, z);
    }

    public static boolean o(CharSequence sequence) {
        return p_2.o(sequence);
    }

    public static String p0(String s, String s1, String s2, int i, Object o) {
        return q_2.p0(s, s1, s2, i, o);
    }

    public static boolean q(String s, int i, String s1, int i1, int i2, boolean z, int i3, Object o) {
        return p_2.q(s, i, s1, i1, i2, z, i3, o);
    }

    public static String r(CharSequence sequence, int i) {
        return p_2.r(sequence, i);
    }

    public static String r0(String s, char c, String s1, int i, Object o) {
        return q_2.r0(s, c, s1, i, o);
    }

    public static String u(String s, char c, char c1, boolean z, int i, Object o) {
        return p_2.u(s, c, c1, z, i, o);
    }

    public static String u0(String s, char c, String s1, int i, Object o) {
        return q_2.u0(s, c, s1, i, o);
    }

    public static String v(String s, String s1, String s2, boolean z, int i, Object o) {
        return p_2.v(s, s1, s2, z, i, o);
    }

    public static String v0(String s, String s1, String s2, int i, Object o) {
        return q_2.v0(s, s1, s2, i, o);
    }

    public static boolean w(String s, String s1, int i, boolean z) {
        return p_2.w(s, s1, i, z);
    }

    public static CharSequence w0(CharSequence sequence) {
        return q_2.w0(sequence);
    }

    public static boolean x(String s, String s1, boolean z) {
        return p_2.x(s, s1, z);
    }

    /**
     * The call is qualified with s_2 because g_2 declares a static x0 with the same signature,
     * which hides the inherited one. An unqualified x0(sequence) here would call this method again
     * and recurse until StackOverflowError.
     */
    public static char x0(CharSequence sequence) {
        return s_2.x0(sequence);
    }

    public static boolean y(String s, String s1, int i, boolean z, int i1, Object o) {
        return p_2.y(s, s1, i, z, i1, o);
    }

    /**
     * The call is qualified with s_2 for the same reason as x0: an unqualified call would resolve
     * to this y0 and recurse.
     */
    public static String y0(String s, int i) {
        return s_2.y0(s, i);
    }

    public static boolean z(String s, String s1, boolean z, int i, Object o) {
        return p_2.z(s, s1, z, i, o);
    }
}
