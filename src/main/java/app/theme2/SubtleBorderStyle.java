package app.theme2;

public final class SubtleBorderStyle extends SolidBorderStyle {
    /**
     * Shared instance: Palette12 at a width of 0.35.
     */
    public static final SubtleBorderStyle instance = new SubtleBorderStyle();

    public SubtleBorderStyle() {
        super(BrandColors.Palette12, 0.35f);
    }
}
