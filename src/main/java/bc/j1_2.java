/*
 * Static forwarders passing every argument unchanged to k1_2.a and k1_2.b.
 */
package bc;

import java.util.concurrent.CancellationException;

public final class j1_2 {
  public static final void a(kb.g_2 $this$cancel, CancellationException cause) {
    k1_2.a($this$cancel, cause);
  }

  public static void b(kb.g_2 $this$cancel, CancellationException cause, int mask, Object obj) {
    k1_2.b($this$cancel, cause, mask, obj);
  }
}
