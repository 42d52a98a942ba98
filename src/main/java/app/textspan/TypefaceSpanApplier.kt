/*
 * Applies an Android TypefaceSpan over the given range of the spannable for each SpanStyle it
 * receives. The typeface is resolved from the span's family, weight, style and synthesis through
 * the resolver supplied at construction.
 */
package app.textspan

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

import resolver.TypefaceResolver

import android.text.style.TypefaceSpan

import androidx.compose.ui.text.SpanStyle

public class TypefaceSpanApplier(
    public val spannable: Spannable,
    typefaceResolver: TypefaceResolver,
) : (SpanStyle, Int, Int) -> Unit {
    /**
     * The resolver is kept as a plain function of family, weight, style and synthesis, so
     * TypefaceResolver must be assignable to that function type.
     */
    public val typefaceProvider: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface = typefaceResolver

    override fun invoke(
        span: SpanStyle,
        start: Int,
        end: Int,
    ) {
        val fontFamily = span.fontFamily
        // A span with no weight resolves as FontWeight.Normal.
        val elementFontWeight = span.fontWeight ?: FontWeight.Normal
        // Missing style and synthesis fall back to values 0 and 1.
        val androidFontStyle = FontStyle(span.fontStyle?.value ?: 0)
        val elementWeight = span.fontSynthesis ?: FontSynthesis.All
        val typeface =
            typefaceProvider(
                fontFamily,
                elementFontWeight,
                androidFontStyle,
                elementWeight,
            )
        val typefaceSpan = TypefaceSpan(typeface)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of start..end outside the
        // span.
        spannable.setSpan(typefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
