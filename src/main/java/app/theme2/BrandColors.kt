package app.theme2

import androidx.compose.ui.graphics.Color

object BrandColors {
    /**
     * The named constants are the colours used elsewhere. The unnamed colours noted below are
     * computed and discarded.
     */

    // Assignment order does not have to follow the constant numbering. Each name is bound only
    // where it is assigned.
    val Palette01 = Color(0xFF121212L)
    val Palette02 = Color(0xFF212121L)
    val Palette03 = Color(0xFF001A34L)
    val Palette04 = Color(0xFF0E3267L)
    // Result discarded. Only the call happens, and no field gets this colour.
    // 0xFF2D9CDB: computed and discarded, bound to no name.
    val Palette05 = Color(0xFF242833L)
    val Palette06 = Color(0xFF343635L)
    val Palette07 = Color(0xFF353535L)
    // 0xFF393939: computed and discarded, bound to no name.
    val Palette08 = Color(0xFF7E8494L)
    val Palette09 = Color(0xFF99A0B2L)
    // 0xFF8E8E93: computed and discarded, bound to no name.
    val Palette10 = Color(0xFFA7A7A7L)
    val Palette11 = Color(0xFFADB0B6L)
    val Palette12 = Color(0xFFD3D7E0L)
    val Palette13 = Color(0xFFE9EBEFL)
    val Palette14 = Color(0xFFFBFBFCL)
    val Palette15 = Color(0xFFE7E9EEL)
    val Palette16 = Color(0xFFE5E5E5L)
    val Palette17 = Color(0xFFC9C9C9L)
    val Palette18 = Color(0xFFBDBDBDL)
    val Palette19 = Color(0xFFECEBEBL)
    val Palette20 = Color(0xFFD4D5D9L)
    val Palette21 = Color(0xFFDDDDDDL)
    val Palette22 = Color(0xFFECECECL)
    // 0xFFB2B2B2: computed and discarded, bound to no name.
    val Palette23 = Color(0xFFF4F5F6L)
    val Palette24 = Color(0xFFF5F5F5L)
    // 0xFFF2EFE9: computed and discarded, bound to no name.
    // Renumbering these fields changes every reference, such as SubtleBorderStyle's use of
    // Palette12.
    val Palette25 = Color(0xFFFFFFFFL)
    val Palette26 = Color(0xFFFCFCFCL)
    val Palette27 = Color(0xFFFB4747L)
    // 0xFFEB5761: computed and discarded, bound to no name.
    val Palette28 = Color(0xFFEB6B6BL)
    // 0xFFEB5757: computed and discarded, bound to no name.
    val Palette29 = Color(0xFFFF7777L)
    // 0xFF2AD586: computed and discarded, bound to no name.
    val Palette30 = Color(0xFFFDCB0FL)
    val Palette31 = Color(0xFFFCCB06L)
    val Palette32 = Color(0xFFFD7342L)
    // 0xFFF2994A: computed and discarded, bound to no name.
    val Palette33 = Color(0xFF5C22C9L)

    /** Text and divider colours of the ride details rows. */
    val TextPrimary = Palette05
    val TextSecondary = Palette08
    val DividerColor = Palette15

    /** The ride card's title, its text, and the light ground of its chips, buttons and divider. */
    val Title = Palette05
    val Text = Palette05
    val Background = Palette15
}

/** The flow switcher bar's background. */
val BackgroundColor = BrandColors.Palette14

/** An unselected flow's icon and title. */
val InactiveColor = BrandColors.Palette09

/** The scrim over home while the sidebar is open. */
val ScrimColor = BrandColors.Palette01
