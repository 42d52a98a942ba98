/*
 * Computes intrinsic min and max widths and heights for a layout node by measuring it once with a
 * wrapped measurable and constraints built from the known dimension. All four methods follow the
 * same steps. They wrap the measurable with two int codes, build constraints with f4.b_2.b and
 * make a scope that carries the caller's layout direction. They then call node.k and read one side
 * of the result.
 */
package unnamed;

import l3.b1_2;

public final class IntrinsicSizeUtils {

    /**
     * The max and min variants differ only in the second int passed to b1_2, 2 or 1. The third
     * int, 2 for heights and 1 for widths, follows which side is read back.
     */
    public static int maxIntrinsicHeight(l3.b0_2 node, j3.m_2 scope, j3.l_2 measurable, int width) {
        b1_2 intrinsicMeasurable = new b1_2(measurable, 2, 2);
        // Height queries put the given width in the first argument, while width queries put the
        // height in the second; the last argument is 13 for height and 7 for width queries.
        long b = f4.b_2.b(width, 0, 13);
        j3.n_2 intrinsicScope = new j3.n_2(scope, scope.getLayoutDirection());
        return node.k(intrinsicScope, intrinsicMeasurable, b).getHeight();
    }

    public static int maxIntrinsicWidth(l3.b0_2 node, j3.m_2 scope, j3.l_2 measurable, int height) {
        b1_2 intrinsicMeasurable = new b1_2(measurable, 2, 1);
        long b = f4.b_2.b(0, height, 7);
        j3.n_2 intrinsicScope = new j3.n_2(scope, scope.getLayoutDirection());
        return node.k(intrinsicScope, intrinsicMeasurable, b).getWidth();
    }

    public static int minIntrinsicHeight(l3.b0_2 node, j3.m_2 scope, j3.l_2 measurable, int width) {
        b1_2 intrinsicMeasurable = new b1_2(measurable, 1, 2);
        long b = f4.b_2.b(width, 0, 13);
        j3.n_2 intrinsicScope = new j3.n_2(scope, scope.getLayoutDirection());
        return node.k(intrinsicScope, intrinsicMeasurable, b).getHeight();
    }

    public static int minIntrinsicWidth(l3.b0_2 node, j3.m_2 scope, j3.l_2 measurable, int height) {
        b1_2 intrinsicMeasurable = new b1_2(measurable, 1, 1);
        long b = f4.b_2.b(0, height, 7);
        j3.n_2 intrinsicScope = new j3.n_2(scope, scope.getLayoutDirection());
        return node.k(intrinsicScope, intrinsicMeasurable, b).getWidth();
    }

    /**
     * Passes the four booleans to composer.X in argument order.
     */
    public static void setBooleans(f2.j_2 composer, boolean b, boolean b2, boolean b3, boolean b4) {
        composer.X(b);
        composer.X(b2);
        composer.X(b3);
        composer.X(b4);
    }

    /**
     * 1 to 3 give OK, BAD_CONFIG and AUTH_ERROR; other values give "null".
     */
    public static String resultName(int value) {
        if (value == 1) return "OK";
        if (value == 2) return "BAD_CONFIG";
        if (value == 3) return "AUTH_ERROR";
        return "null";
    }

}
