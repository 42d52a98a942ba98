/*
 * Lays out a title label and a subtitle label side by side. SubtitleContent measures the title's
 * pixel width into shared state, and that width, converted to dp, is passed to OffsetLabel so the
 * subtitle gets the remaining width.
 */
package app.pricing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun PaymentMethodLabels(
    title: String,
    containerWidth: Float,
    subtitle: String
) {
    val density = LocalDensity.current
    // Starts at 1 pixel until SubtitleContent reports the real width. That write triggers
    // recomposition, so the dp value below is recomputed.
    val textWidth = remember { mutableIntStateOf(1) }
    // For example, at density 2 a 240px title becomes 120dp.
    val textWidthDp = with(density) { textWidth.intValue.toDp() }

    // Both labels are laid out left to right whatever the locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        SubtitleContent(textWidth, title)
    }
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        OffsetLabel(containerWidth, textWidthDp.value, subtitle)
    }
}
