package resolver

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

/**
 * Resolves the typeface of one style run from its family, weight, style and synthesis, as
 * TypefaceSpanApplier asks for it.
 */
typealias TypefaceResolver = (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface
