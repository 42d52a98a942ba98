/*
 * Lays out one ride-history entry as an extension on BoxWithConstraintsScope, which is what lets
 * invoke read maxWidth to cap the trailing column. A Row holds a weighted leading column and a
 * width-limited trailing column, the leading one taking the space the trailing one leaves. All
 * four texts share weight W700 and a 24.sp line height, with titles at 16.sp in Palette05 and
 * subtitles at 14.sp in Palette08.
 */
package app.ui.ridehistory

import androidx.compose.material3.LocalTextStyle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import tormevan.app.data.ridehistory.RideHistory

/**
 * A single ride-history row: two text lines on the start side and up to two
 * text lines on the end side, the end side limited to 70% of the available width.
 */
class RideHistoryItem(
    private val history: RideHistory,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // maxWidth is the box's incoming maximum width; a 360.dp box, for example, caps the
        // trailing column at 252.dp.
        val width: Dp = maxWidth
        Row(
            Modifier.Companion
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the Row measure this column after the unweighted trailing one, so
            // it fills whatever width remains, and the end padding keeps 8.dp between the sides.
            Column(
                Modifier.Companion.weight(1f)
                    .padding(end = 8.dp)
            ) {
                Text(
                    history.title,
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 24.sp,
                    style = LocalTextStyle.current
                )

                Text(
                    history.subtitle,
                    color = BrandColors.Palette08,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 24.sp,
                    style = LocalTextStyle.current
                )

            }
            Column(
                Modifier.Companion
                    .widthIn(
                        max = width
                            .times(.7f)
                    ),
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    history.trailingTitle,
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 24.sp,
                    style = LocalTextStyle.current
                )
                // The second trailing line is emitted only when trailingSubtitle is non-null; an
                // empty string still produces a Text.
                history.trailingSubtitle?.let {
                    Text(
                        it,
                        color = BrandColors.Palette08,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        lineHeight = 24.sp,
                        style = LocalTextStyle.current
                    )
                }
            }
        }
    }
}
