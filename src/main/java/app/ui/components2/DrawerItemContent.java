/*
 * Lambda that calls StyledSurfaceKt.CaptionText again with the arguments it captured at
 * construction. This lets the caption be redrawn by itself with the same inputs.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class DrawerItemContent extends kotlin.jvm.internal.Lambda implements Function2 {
    /**
     * Every field holds one argument of the original call and is passed back in the same order.
     */
    public final z2.b_2 content;
    public final long color;
    public final String text;
    public final long textSize;
    public final w3.a0_2 weight;
    public final long contentColor;
    public final boolean enabled;
    public final int changed;
    /**
     * defaultMask is forwarded unchanged on each call, so the same parameters keep their defaults.
     */
    public final int defaultMask;

    public DrawerItemContent(z2.b_2 content, long color, String text, long textSize, w3.a0_2 weight, long contentColor,
            boolean enabled, int changed, int defaultMask) {
        super(2);
        this.content = content;
        this.color = color;
        this.text = text;
        this.textSize = textSize;
        this.weight = weight;
        this.contentColor = contentColor;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Number) o1).intValue();
        StyledSurfaceKt.CaptionText(content, color, text, textSize, weight, contentColor, enabled, composer,
                b1.b_2.z(changed | 1), defaultMask);
        return nq.Unit.INSTANCE;
    }
}
