/*
 * Holds four float values and produces an animated value for an interaction source. It keeps one
 * animatable that starts at start, and it launches a ValueAnimationEffect keyed on the source that
 * drives the animatable using this object's four values.
 */
package app.ui;

import androidx.compose.runtime.Composer;

public final class ButtonColors implements AnimatedValueSource {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public ButtonColors(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final k1.k_2 animatedValue(o1.l_2 interactionSource, Composer composer, int changed) {
        composer.e(-478475335);
        composer.e(1157296644);
        boolean sourceChanged = composer.J(interactionSource);
        Object remembered = composer.f();
        // The animatable is rebuilt, starting again from start, only when composer.J reports a new
        // interactionSource or the stored slot still holds Composer.a_2.a. Otherwise the same
        // instance is reused across recompositions.
        if (sourceChanged || remembered == Composer.a_2.a) {
            remembered = new k1.a_2<>(new f4.e_2(this.start), k1.r1_2.c_4, null, 12);
            composer.D(remembered);
        }
        composer.H();
        k1.a_2 animatable = (k1.a_2) remembered;
        f2.j0_2.d(interactionSource, new ValueAnimationEffect(interactionSource, this, animatable, null), composer);
        k1.k_2 value = animatable.c;
        composer.H();
        return value;
    }
}
