/*
 * Static forwarders passing every argument unchanged to the matching a or b method of g_2 in this
 * package.
 */
package bc;

public final class f_2 {
  public static final g1_2 a(i0_2 $this$launch, kb.g_2 context, j0_2 start, sb.p_2<? super i0_2, ? super kb.d_2<? super hb.q_2>, ? extends Object> block) {
    return g_2.a($this$launch, context, start, block);
  }

  public static g1_2 b(i0_2 $this$launch, kb.g_2 context, j0_2 start, sb.p_2 block, int mask, Object obj) {
    return g_2.b($this$launch, context, start, block, mask, obj);
  }
}
