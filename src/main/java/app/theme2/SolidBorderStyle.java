package app.theme2;

import d2.h_2;
import d2.q_2;

import androidx.compose.runtime.Composer;

import w2.g0_2;

/**
 * A border with one colour and the same width on all four sides.
 */
public class SolidBorderStyle implements q_2 {
    public final long color;
    public final float strokeWidth;

    public SolidBorderStyle(long j, float f) {
        this.color = j;
        this.strokeWidth = f;
    }

    @Override // d2.q_2
    public final long a(Composer composer) {
        // The start and end group calls must stay paired around the body, or composition grouping
        // breaks.
        composer.e(-529672061);
        long j = this.color;
        g0_2.g(j);
        composer.H();
        return j;
    }

    @Override // d2.q_2
    public final h_2 b(Composer composer) {
        composer.e(-587621880);
        // The same stroke width is used on all four edges.
        h_2 alpha = new h_2(this.strokeWidth, this.strokeWidth, this.strokeWidth, this.strokeWidth);
        composer.H();
        return alpha;
    }
}
