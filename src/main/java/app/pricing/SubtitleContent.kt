/*
 * Draws single-line text and writes its measured pixel width into the caller's MutableIntState
 * whenever its size changes. The caller can then size neighbouring content from that width.
 */
package app.pricing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.theme2.BrandColors

@Composable
fun SubtitleContent(widthState: MutableIntState, text: String) {
    // Remembered per state object, so onSizeChanged receives the same listener instance across
    // recompositions.
    val widthChangeListener = remember(widthState) { WidthChangeListener(widthState) }
    Text(
        text = text,
        modifier = Modifier
            .onSizeChanged(widthChangeListener),
        color = BrandColors.Palette08,
        fontSize = 14.sp,
        fontWeight = FontWeight.W300,
        lineHeight = 19.sp,
        maxLines = 1
    )
}
