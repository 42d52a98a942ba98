package app.theme2;

import w2.e0_2;

public final class TransparentBorderStyle extends SolidBorderStyle {
    /**
     * Shared instance with zero width, so no border is drawn.
     */
    public static final TransparentBorderStyle instance = new TransparentBorderStyle();

    public TransparentBorderStyle() {
        super(e0_2.j, 0.0f);
    }
}
