/*
 * Typed getters over an m2_2, each reading one static key of m2_2 and casting the result, plus
 * small helpers for node registration, running on the Default dispatcher and mapping between ints
 * and names.
 */
package unnamed;

import android.util.Range;

import kotlin.jvm.functions.Function2;

import e0.b2_2;
import e0.m2_2;
import e0.n2_2;

import l1.y0_2;

import m1.t0_2;

public final class ComposeKeyAccessors {
  static public final b0.r_2 getEnterTransition(m2_2 m2_) {
    // Two lookups appear in this file: c with an explicit fallback (null here) and f with no
    // fallback.
    b0.r_2 r_2 = (b0.r_2)m2_.c(m2_2.u, null);
    return r_2;
  }

  static public final e0.i0_2.b_2 getExitTransition(m2_2 m2_) {
    e0.i0_2.b_2 b_2 = (e0.i0_2.b_2)m2_.c(m2_2.s, null);
    return b_2;
  }

  static public final n2_2.b_2 getScrollState(m2_2 m2_) {
    n2_2.b_2 b_2 = (n2_2.b_2)m2_.f(m2_2.y);
    return b_2;
  }

  static public final e0.i0_2 getLayoutSettings(m2_2 m2_) {
    e0.i0_2 s = (e0.i0_2)m2_.c(m2_2.q, null);
    return s;
  }

  static public final b2_2 getSourceSettings(m2_2 m2_) {
    b2_2 controller = (b2_2)m2_.c(m2_2.p, null);
    return controller;
  }

  static public final b2_2.d_2 getSwapConfig(m2_2 m2_) {
    b2_2.d_2 controller = (b2_2.d_2)m2_.c(m2_2.r, null);
    return controller;
  }

  static public final int getRetainedInt(m2_2 m2_) {
    // Auto-unboxing throws a NullPointerException if f yields null; getRetainedIntOrZero reads the
    // same key t with a fallback of 0.
    Integer value = (Integer)m2_.f(m2_2.t);
    return value;
  }

  static public final int getRetainedIntOrZero(m2_2 m2_) {
    Integer value = (Integer)m2_.c(m2_2.t, 0);
    return value;
  }

  static public final Range getClipBounds(m2_2 m2_) {
    Range range = (Range)m2_.c(m2_2.v, null);
    return range;
  }

  static public final boolean getFlagEnabled(m2_2 m2_) {
    // getFlagEnabled and getFlagDisabled read different keys, x and w, so neither is the negation
    // of the other.
    Boolean value = (Boolean)m2_.c(m2_2.x, false);
    return value.booleanValue();
  }

  static public final boolean getFlagDisabled(m2_2 m2_) {
    Boolean value = (Boolean)m2_.c(m2_2.w, false);
    return value.booleanValue();
  }

  static public final f2.z_2 createAndRegisterNode(rr.d_2 scope, f2.j_2 composer) {
    f2.z_2 node = new f2.z_2(scope);
    // The caller gets back the same instance that was passed to composer.E0.
    composer.E0(node);
    return node;
  }

  static public final Object runOnDefault(t0_2 state, Function2 function, sq.d_2 continuation) {
    return state.c(y0_2.Default, function, continuation);
  }

  static public final String documentTypeName(int type) {
    String result;
    if (type == 1) {
      result = "Document";
    } else if (type == 2) {
      result = "RenderOptions";
    } else {
      result = "null";
    }

    return result;
  }

  /**
   * Matching is case-sensitive: "AUTO" gives 1, "TEXT" 2, "BYTE" 3 and "NUMERIC" 4, so "auto"
   * throws IllegalArgumentException and null throws NullPointerException.
   */
  static public final int parseCompactionMode(String s) {
    if (s != null) {
      int result;

      if (s.equals("AUTO") == true) {
        result = 1;
      } else if (s.equals("TEXT") == true) {
        result = 2;
      } else if (s.equals("BYTE") == true) {
        result = 3;
      }
      else {
        if (s.equals("NUMERIC") == true)
          result = 4;
        else
          throw new IllegalArgumentException(String.valueOf("No enum constant com.google.zxing.pdf417.encoder.Compaction.").concat(s));
      }

      return result;
    }

    throw new NullPointerException("Name is null");
  }
}
