/*
 * Lays out one padded row with a single-line label on the left and a bolder value on the right,
 * inside a box whose width limits the value. The value is measured first under its width cap and
 * may wrap up to valueMaxLines; the label then takes the width that remains.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors

@Composable
fun BoxWithConstraintsScope.LabelledRowContent(label: String, value: String, valueMaxLines: Int) {
    // The value may take at most 60% of the available width
    val valueMaxWidth = remember(maxWidth) { maxWidth * 0.6f }

    Row(
        modifier = Modifier.Companion
            .padding(horizontal = 22.dp, vertical = 14.dp)
    ) {
        // Weight 1f makes the label fill only the space left after the value is measured, so a
        // long label is cut to one line instead of pushing the value out.
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            color = BrandColors.Palette08,
            fontSize = 15.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 24.sp,
            maxLines = 1
        )

        // The cap is 60% of the box width, e.g. 180dp when maxWidth is 300dp; the 4dp start
        // padding sits inside that cap.
        Text(
            modifier = Modifier.widthIn(max = valueMaxWidth)
                .padding(start = 4.dp),
            text = value,
            color = BrandColors.Palette06,
            fontSize = 15.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 24.sp,
            maxLines = valueMaxLines
        )
    }
}
