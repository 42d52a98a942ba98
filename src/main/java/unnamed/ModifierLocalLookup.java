/*
 * Resolves a modifier-local value by searching modifier nodes up the layout tree. The lookup
 * requires an attached node and walks its own chain, then each parent layout node's chain. When no
 * provider has the key, it falls back to the local's default. The class also holds an
 * sRGB-to-linear transfer function, a once-only starter for a periodic task, and a callback that
 * turns a lock timeout into an exception. Small composer and string helpers round it out.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import d9.s0_2;

import androidx.compose.runtime.Composer;
import f2.n2_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import l3.u0_2;

public final class ModifierLocalLookup implements x2.h_2, s9.r_2.a_2, za.r_2.a_2 {

    // Walks the ancestors of the node and returns the first provided value of the local, or its default
    public static Object findModifierLocal(k3.f_2 node, k3.i_2 local) {
        if (!node.u0().m) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        if (!node.u0().m) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // The search begins at node.u0().e and follows each node's e link; the owning layout node
        // comes from l3.k_2.e(node).
        Modifier.c_2 current = node.u0().e;
        l3.e0_2 layoutNode = l3.k_2.e(node);
        while (layoutNode != null) {
            // Bit 0x20 is the kind tested throughout. When a layout node's aggregate mask in
            // w.e.d_4 lacks it, that chain is skipped without visiting its nodes.
            if ((layoutNode.w.e.d_4 & 0x20) != 0) {
                for (; current != null; current = current.e) {
                    if ((current.c & 0x20) != 0) {
                        Modifier.c_2 candidate = current;
                        h2.f_2 stack = null;
                        // Depth-first search from current. Providers (k3.f_2) answer directly,
                        // delegating nodes (l3.l_2) expand into their children that carry bit
                        // 0x20, and further candidates come from stack.
                        while (candidate != null) {
                            if (candidate instanceof k3.f_2) {
                                k3.f_2 provider = (k3.f_2) candidate;
                                // The first provider whose J reports the local wins, and its M
                                // value is returned at once, so a nearer provider hides farther
                                // ones.
                                if (provider.h0().J(local)) {
                                    return provider.h0().M(local);
                                }
                            } else if ((candidate.c & 0x20) != 0 && candidate instanceof l3.l_2) {
                                Modifier.c_2 child = ((l3.l_2) candidate).o;
                                int count = 0;
                                for (; child != null; child = child.f) {
                                    if ((child.c & 0x20) != 0) {
                                        // A single matching child is followed directly without
                                        // allocating. From the second match on, the held candidate
                                        // and every further match are pushed onto a stack of 16
                                        // initial slots, created on first need.
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new h2.f_2<>(new Modifier.c_2[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                // Exactly one match continues the loop with that child. Zero or
                                // several matches fall through, replacing candidate with
                                // l3.k_2.b(stack), and the loop ends once that yields null.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = l3.k_2.b(stack);
                        }
                    }
                }
            }
            // Once a layout node's chain is done, the search moves to the parent from y() and
            // restarts at that parent's nodes.d. A parent without a node list sets current to
            // null, so its chain is not walked.
            layoutNode = layoutNode.y();
            if (layoutNode != null) {
                u0_2 nodes = layoutNode.w;
                if (nodes != null) {
                    current = nodes.d;
                    continue;
                }
            }
            current = null;
        }
        // When no provider is found anywhere, the default supplier local.a is invoked, once for
        // each miss.
        return local.a.invoke();
    }

    /**
     * Appends both strings and returns the builder's full contents.
     */
    public static String concatTwoStrings(StringBuilder builder, String secondLine, String thirdLine) {
        builder.append(secondLine);
        builder.append(thirdLine);
        return builder.toString();
    }

    /**
     * Runs content, then calls composer.e with first and then with second.
     */
    public static void invokeAndEnd(int changed, n2.a_2 content, n2_2 updater, Composer composer, int first, int second) {
        content.invoke(updater, composer, Integer.valueOf(changed));
        composer.e(first);
        composer.e(second);
    }

    /**
     * 1 to 4 give PRIV, YUV, JPEG and RAW; other values give "null".
     */
    public static String imageFormatName(int value) {
        if (value == 1) return "PRIV";
        if (value == 2) return "YUV";
        if (value == 3) return "JPEG";
        if (value == 4) return "RAW";
        return "null";
    }

    @Override
    public Object b(Object value) {
        Throwable cause = (Throwable) value;
        pa.b_2 encoding = za.r_2.f;
        // Always throws, wrapping the given throwable as the cause of an ab.a_2 with a
        // lock-timeout message.
        throw new ab.a_2("Timed out while trying to acquire the lock.", cause);
    }

    // sRGB transfer function from encoded to linear values, keeping the sign
    @Override
    public double f(double x) {
        double magnitude = Math.abs(x);
        // Values at or above 0.04045 use ((|x| + 0.055) / 1.055)^2.4, e.g. 0.5 gives about 0.214.
        // Smaller ones are divided by 12.92, e.g. -0.02 gives about -0.00155, with the sign
        // restored by copySign.
        if (magnitude >= 0.04045d) {
            magnitude = Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4d);
        } else {
            magnitude *= 0.07739938080495357;
        }
        return Math.copySign(magnitude, x);
    }

    @Override
    public void g(boolean enabled) {
        if (enabled) {
            AtomicBoolean started = v9.d_2.a;
            synchronized (v9.d_2.class) {
                // getAndSet under the class lock lets the start run at most once, even with
                // concurrent enabled callbacks; later calls see true and do nothing.
                if (!v9.d_2.a.getAndSet(true)) {
                    d9.x_2 sdk = d9.x_2.a;
                    if (s0_2.a()) {
                        v9.d_2.a();
                    }
                    // v9.a_2.d runs with no initial delay, then with 500 ms between the end of one
                    // run and the start of the next.
                    v9.a_2.b.scheduleWithFixedDelay(v9.a_2.d, 0L, 500, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

}
