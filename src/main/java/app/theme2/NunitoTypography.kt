package app.theme2

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import qickscooters.app.R

/**
 * Typography built by merging the Nunito overrides onto the default Material-style styles.
 */
object NunitoTypography {
    @JvmField
    val typography: Typography

    init {
        // One font per weight. Regular takes the default weight.
        val nunito = FontFamily(
            Font(R.font.nunito_regular),
            Font(R.font.nunito_medium, FontWeight.W500),
            Font(R.font.nunito_semi_bold, FontWeight.W600),
            Font(R.font.nunito_bold, FontWeight.W700),
            Font(R.font.nunito_extra_bold, FontWeight.W800),
            Font(R.font.nunito_black, FontWeight.W900)
        )
        val headlineWeight = FontWeight.Bold
        val nunitoH1 = TextStyle(fontWeight = headlineWeight, fontFamily = nunito)
        val nunitoH2 = TextStyle(fontWeight = headlineWeight, fontFamily = nunito)
        val nunitoH3 = TextStyle(fontWeight = headlineWeight, fontFamily = nunito)
        // Only H4 sets a size, 32, with a line height of 40. Here the override wins over the base
        // 34 and 36.
        val nunitoH4 = TextStyle(fontSize = 32.sp, fontWeight = headlineWeight, fontFamily = nunito, lineHeight = 40.sp)
        val nunitoH5 = TextStyle(fontWeight = headlineWeight, fontFamily = nunito)
        val nunitoH6 = TextStyle(fontWeight = FontWeight.W500, fontFamily = nunito, lineHeight = 28.sp)
        val nunitoSubtitle1 = TextStyle(fontWeight = FontWeight.W500, fontFamily = nunito, lineHeight = 22.sp)
        val nunitoSubtitle2 = TextStyle(fontWeight = FontWeight.W500, fontFamily = nunito)
        val nunitoBody1 = TextStyle(fontWeight = FontWeight.Normal, fontFamily = nunito, lineHeight = 28.sp)
        val nunitoBody2 = TextStyle(fontWeight = FontWeight.Normal, fontFamily = nunito, lineHeight = 16.sp)
        val nunitoButton = TextStyle(fontWeight = headlineWeight, fontFamily = nunito)
        val nunitoCaption = TextStyle(fontFamily = nunito)
        // Overline keeps the default font and weight and overrides only letter spacing, 0.08.
        val nunitoOverline = TextStyle(letterSpacing = 0.08.em)
        // Default styles with the default font family, later merged with the Nunito styles above.
        val base = Typography(defaultFontFamily = FontFamily.Default)
        // merge() puts the argument over the receiver, so non-default Nunito values win. Example:
        // H4 ends at 32 on 40, with the base letter spacing of 0.25.
        typography = Typography(
            h1 = base.h1.merge(nunitoH1),
            h2 = base.h2.merge(nunitoH2),
            h3 = base.h3.merge(nunitoH3),
            h4 = base.h4.merge(nunitoH4),
            h5 = base.h5.merge(nunitoH5),
            h6 = base.h6.merge(nunitoH6),
            subtitle1 = base.subtitle1.merge(nunitoSubtitle1),
            subtitle2 = base.subtitle2.merge(nunitoSubtitle2),
            body1 = base.body1.merge(nunitoBody1),
            body2 = base.body2.merge(nunitoBody2),
            button = base.button.merge(nunitoButton),
            caption = base.caption.merge(nunitoCaption),
            overline = base.overline.merge(nunitoOverline)
        )
    }
}
