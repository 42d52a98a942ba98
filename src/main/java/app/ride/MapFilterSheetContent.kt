/*
 * Lays out the map filter sheet body inside the caller's column, from top to bottom. It shows a
 * header row with the title, a selection count and either a clear action or a close button. Below
 * that come a lazy list of option rows and then optional parking and station switches. Every value
 * and callback is passed in, so the sheet redraws only from what the caller supplies. A null
 * parkingEnabled or stationEnabled hides that switch row, while true or false sets its checked
 * state.
 */
package app.ride

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppSwitch
import components.AppText
import gesture.appClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import core.data.localization.Localization
import strings.localizedString
import theme.AppColors
import theme.LocalThemeColors

/**
 * Declared on ColumnScope so the header, list, switch rows and spacer stack vertically. SheetState
 * needs the experimental Material3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.MapFilterSheetContent(
    options: List<String>,
    parkingEnabled: Boolean?,
    stationEnabled: Boolean?,
    selectedIds: List<String>,
    readOnly: Boolean,
    onClear: () -> Unit,
    title: String,
    localization: Localization,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onOptionToggled: (String, Boolean) -> Unit,
    context: Context,
    onParkingChanged: (Boolean) -> Unit,
    onStationChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(start = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted inner row takes all width left over, which keeps the clear or close control
        // pinned to the end of the header.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                text = title,
                color = AppColors.titleText,
                fontSize = 24.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 33.sp,
                maxLines = 1
            )
            // The badge appears only when at least one option is selected. For example, three
            // selected ids render "3".
            if (selectedIds.isNotEmpty()) {
                // Badge with the number of selected options
                Box(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clip(CircleShape)
                        .background(LocalThemeColors.current.accent)
                        .size(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AppText(
                        text = selectedIds.size.toString(),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 17.sp,
                        maxLines = 1
                    )
                }
            }
            // Fills the remaining width of the inner row after the title and badge.
            Spacer(Modifier.weight(1f))
        }
        // Clear shows only when there is a selection and the sheet is editable. With readOnly
        // true, or with no selection, the close button shows instead.
        if (selectedIds.isNotEmpty() && !readOnly) {
            // Padding before appClickable is an outer margin outside the touch area, and padding
            // after it is inside. remember(onClear) keeps the same click lambda across
            // recompositions until onClear changes.
            Box(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .heightIn(min = 48.dp)
                    .appClickable(onClick = remember(onClear) { { onClear() } })
                    .padding(start = 8.dp, end = 8.dp)
                    .widthIn(max = 150.dp),
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    text = localizedString(localization, "map.filter.clear.text"),
                    color = AppColors.actionText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W300,
                    lineHeight = 19.sp,
                    maxLines = 1
                )
            }
        } else {
            IconButton(
                onClick = {
                    scope.launch {
                        // hide() suspends until the sheet is hidden, so onDismiss runs only after
                        // hiding finishes. That is why both calls run inside a coroutine launched
                        // in the passed scope.
                        sheetState.hide()
                        onDismiss()
                    }
                },
                modifier = Modifier.padding(end = 12.dp)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
    LazyColumn(
        contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each option string becomes one row. Each row receives the full selection list, the
        // read-only flag and the toggle callback.
        items(options) { option ->
            VehicleTypeRow(selectedIds, option, readOnly, onOptionToggled, context, localization)
        }
    }
    // The divider needs more than one option and at least one switch row. For example, a single
    // option with parking shown gets no divider.
    if (options.size > 1 && (parkingEnabled != null || stationEnabled != null)) {
        Divider(
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 4.dp),
            color = AppColors.divider
        )
    }
    // The switch shows whatever value the caller passes back. Changes are reported through
    // onParkingChanged rather than stored here.
    if (parkingEnabled != null) {
        Row(
            modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            AppText(
                text = localizedString(localization, "map.filter.parking.title"),
                modifier = Modifier.weight(1f),
                color = AppColors.labelText,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start,
                lineHeight = 21.sp,
                maxLines = 1
            )
            AppSwitch(checked = parkingEnabled, onCheckedChange = onParkingChanged)
        }
    }
    // Same rule as the parking row: null hides it, and changes go out through onStationChanged.
    if (stationEnabled != null) {
        Row(
            modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            AppText(
                text = localizedString(localization, "map.filter.station.title"),
                modifier = Modifier.weight(1f),
                color = AppColors.labelText,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start,
                lineHeight = 21.sp,
                maxLines = 1
            )
            AppSwitch(checked = stationEnabled, onCheckedChange = onStationChanged)
        }
    }
    // Leaves a 24dp gap below the last row at the bottom of the sheet.
    Spacer(
        Modifier
            .height(24.dp)
            .fillMaxWidth()
    )
}
