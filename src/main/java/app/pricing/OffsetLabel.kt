/*
 * Draws one line of secondary text whose maximum width is containerWidth minus textWidth, with
 * both values read as dp.
 */
package app.pricing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.theme2.BrandColors

@Composable
fun OffsetLabel(
    containerWidth: Float,
    textWidth: Float,
    text: String
) {
    // For example, containerWidth 300 and textWidth 120 give a cap of 180dp. The 5dp end padding
    // falls inside that cap.
    Text(
        text = text,
        // Takes at most the width left beside the measured label.
        modifier = Modifier
            .widthIn(max = containerWidth.dp - textWidth.dp)
            .padding(end = 5.dp),
        color = BrandColors.Palette08,
        fontSize = 14.sp,
        fontWeight = FontWeight.W300,
        lineHeight = 19.sp,
        maxLines = 1
    )
}
