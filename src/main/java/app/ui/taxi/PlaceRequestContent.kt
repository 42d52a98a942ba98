/*
 * Draws a one-line ride-request heading in the theme's error color. When a title is present, a
 * centered column stacks a localized scheduled-ride label over that title. Otherwise, a single
 * localized request label is shown. Content extends ColumnScope, so it has to be called from
 * inside a Column.
 */
package app.ui.taxi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import core.data.localization.Localization
import core.ui.base.resolveString

private class PlaceRequestContent(
    private val title: String?,
    private val resources: Localization,
) {
    @Composable
    private fun ColumnScope.Content() {
        // Reading the palette from the composition local requires a composition, so Content works
        // only inside composable code.
        val colors = AppTheme.LocalAppColorPalette.current

        // A null title selects the plain request layout, while a non-null title, even an empty
        // one, selects the scheduled layout.
        if (title != null) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = resolveString(resources, "taxi.scheduled.ride.request"),
                    color = colors.error,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )

                // The smaller 14.sp size with a matching line height sets the title below the
                // 16.sp label.
                Text(
                    text = title,
                    color = colors.error,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.sp,
                    maxLines = 1,
                )
            }
        } else {
            // This label sits directly in the caller's column and keeps the caller's alignment.
            Text(
                text = resolveString(resources, "taxi.request.ride.request"),
                color = colors.error,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.sp,
                maxLines = 1,
            )
        }
    }
}
