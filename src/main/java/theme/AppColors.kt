package theme

import app.theme2.BrandColors

/** The colours of the rental car's card and of the payment methods' add rows, taken from the brand palette. */
object AppColors {
    val textPrimary = BrandColors.TextPrimary
    val textSecondary = BrandColors.TextSecondary
    val titleText = BrandColors.TextPrimary
    /** Behind the card's white blocks. */
    val sheetBackground = BrandColors.Palette23
    /** The round buttons beside the main one, and the card's dividers. */
    val secondaryBackground = BrandColors.Palette13
    val tagBackground = BrandColors.Palette13
    /** The lock button while the car is locked (white text). */
    val lockedBackground = BrandColors.Palette05
    /** The lock button while the car is open (primary text, at half alpha). */
    val unlockedBackground = BrandColors.Palette12
    /** The end-rental button (white text). */
    val endRideBackground = BrandColors.Palette27
    /** The map filter sheet's switch labels, its clear action and the line above its switches. */
    val labelText = BrandColors.TextPrimary
    val actionText = BrandColors.TextSecondary
    val divider = BrandColors.DividerColor
    /** The payment methods' add rows' progress indicator, as the project's row buttons draw theirs (ActionButton). */
    val Primary = BrandColors.Palette21
}
