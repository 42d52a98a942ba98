/*
 * Composable lambda body that draws a tinted icon. It passes the result of o3.e_2.a for iconRes,
 * together with tint, to a2.g3_2.b.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class DrawerIconContent extends kotlin.jvm.internal.Lambda implements Function2 {
    public final int iconRes;
    public final int changed;
    public final long tint;

    public DrawerIconContent(int iconRes, int changed, long tint) {
        super(2);
        this.iconRes = iconRes;
        this.changed = changed;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Under Compose's changed-flag convention, a masked value of 2 means no input changed. If
        // the composer may also skip, the whole group is skipped.
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Only the caller's changed bits under 0x1c00 are forwarded, combined with the
            // constant 0x38.
            a2.g3_2.b(o3.e_2.a(iconRes, composer), null, null, tint, composer, changed & 0x1c00 | 0x38, 4);
        }
        return nq.Unit.INSTANCE;
    }
}
