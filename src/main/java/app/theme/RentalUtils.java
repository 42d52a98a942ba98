package app.theme;

import e0.g2_2;
import e0.h2_2;

import f2.o1_2;

import java.util.ArrayList;

import app.barcode.kb_2;

import w2.e0_2;

/**
 * Small static helpers shared by the rental and theme code.
 */
public final class RentalUtils {
    /**
     * Appends three points to builder, stores completed in arrayList and hands back a fresh empty
     * builder, so the caller must switch to the returned one.
     */
    public static final g2_2 addSegment(int x1, int y1, g2_2 builder, int x2, int y2, int x3, int y3, ArrayList arrayList, g2_2 completed) {
        builder.a(h2_2.a(x1, y1));
        builder.a(h2_2.a(x2, y2));
        builder.a(h2_2.a(x3, y3));
        arrayList.add(completed);
        return new g2_2();
    }

    /**
     * Wraps a raw long in e0_2 and then in kb_2.s, so every window starts from its given value.
     */
    public static final o1_2 toStateFlow(long j) {
        return kb_2.s(new e0_2(j));
    }

    /**
     * Mutates sb in place, so the returned string holds all text appended so far, not just i and
     * str.
     */
    public static final String appendAndGet(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
