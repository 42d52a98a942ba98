/*
 * Shows areas as tappable rows inside a sheet dialog and reports the chosen area's id through
 * onSelect. Dismissing the sheet calls onBack instead, so nothing is selected.
 */
package app.subscription.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import app.ui.components2.SheetDialog
import tormevan.app.data.subscription.Area

@Composable
fun AreaList(
  areas: List<Area>,
  onSelect: Function1<Int?, Unit>,
  onBack: Function0<Unit>,
  title: String,
) {
  SheetDialog(
    onDismiss = onBack,
    title = title
  ) {
    // One row per area, in list order; with an empty list the sheet's content is only the bottom
    // spacer.
    areas.forEach {
      // The whole full-width row is clickable, and onSelect takes a nullable Int, so the area's id
      // is handed over as it is.
      area ->
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = {
              onSelect.invoke(area.id)
            }
          ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // maxLines = 1 keeps each row one line tall, so a long title is cut off rather than
        // wrapped.
        Text(
          text = area.title,
          modifier = Modifier
            .padding(
              start = 24.0.dp,
              top = 17.0.dp,
              end = 24.0.dp,
              bottom = 17.0.dp
            ),
          color = BrandColors.Palette05,
          fontSize = 16.sp,
          fontWeight = FontWeight.W700,
          lineHeight = 24.sp,
          maxLines = 1
        )
        // The divider is inset 24dp on both sides so it lines up with the title text above it.
        Divider(
          modifier = Modifier
            .padding(
              start = 24.0.dp,
              end = 24.0.dp
            )
            .fillMaxWidth(),
          color = BrandColors.Palette12
        )
      }
    }
    // Leaves 8dp of space below the last row.
    Spacer(
      modifier = Modifier
        .height(8.0.dp)
    )
  }
}
