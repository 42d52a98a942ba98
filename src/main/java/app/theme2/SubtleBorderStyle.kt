package app.theme2

class SubtleBorderStyle : SolidBorderStyle(BrandColors.Palette12, 0.35f) {
    companion object {
        /**
         * Shared instance: Palette12 at a width of 0.35.
         */
        @JvmField
        val instance = SubtleBorderStyle()
    }
}
