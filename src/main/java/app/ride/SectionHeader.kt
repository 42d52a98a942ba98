/*
 * Clickable, single-line section title in a rounded 10dp frame. When addPadding is true, both the
 * border and the text use the theme's primary colour. When it is false, the border is transparent
 * and the text uses the unselected colour. showDivider adds a fade at the trailing edge.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import modifiers.clickableWithSource
import theme.LocalAppColors
import theme.Palette

@Composable
fun SectionHeader(
    title: String,
    onClick: () -> Unit,
    addPadding: Boolean,
    showDivider: Boolean = false
) {
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clickableWithSource(interactionSource = interactionSource, onClick = onClick)
    ) {
        // One shape is shared by the border and the clip so their corners line up.
        val shape = RoundedCornerShape(10.dp)
        // The transparent border still takes its 2dp, so switching addPadding does not shift the
        // layout. The text sits 8 + 2 + 1 + 9 = 20dp from the start and 2 + 1 + 9 = 12dp from the
        // end.
        Box(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                .border(
                    2.dp,
                    if (addPadding) LocalAppColors.current.primary else Color.Transparent,
                    shape
                )
                .padding(1.dp)
                .clip(shape)
                .background(Color.Transparent)
                .padding(start = 9.dp, end = 9.dp)
        ) {
            // maxLines = 1 keeps every header at one line of height, so long titles are truncated.
            AppText(
                text = title,
                modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
                color = if (addPadding) LocalAppColors.current.primary else Palette.unselectedText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1
            )
            // The 10dp by 20dp overlay is pinned to the centre-end of the framed box and fades
            // from transparent to white over the end of the title.
            if (showDivider) {
                // Horizontal gradient overlay at the end of the title
                Box(
                    modifier = Modifier
                        .background(Brush.horizontalGradient(listOf(Color.Transparent, Color.White)))
                        .width(10.dp)
                        .height(20.dp)
                        .align(Alignment.CenterEnd)
                )
            }
        }
    }
}
