/*
 * Hosts the filter content in a bottom sheet and gives it a coroutine scope and the Android
 * context from the composition. The content's close button and the effect below both use the same
 * sheet state: each hides the sheet first and then calls onDismiss.
 */
package app.ride

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import components.AppBottomSheet
import components.SheetColumn
import core.data.localization.Localization
import strings.localizedString

/**
 * Map Filter Sheet
 *
 * Bottom sheet with the filter options and the parking and station switches.
 * Hides itself when there is nothing to filter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapFilterSheet(
    onDismiss: () -> Unit,
    sheetState: SheetState,
    localization: Localization,
    options: List<String>,
    readOnly: Boolean,
    selectedIds: List<String>,
    onOptionToggled: (String, Boolean) -> Unit,
    onClear: () -> Unit,
    parkingEnabled: Boolean?,
    onParkingChanged: (Boolean) -> Unit,
    stationEnabled: Boolean?,
    onStationChanged: (Boolean) -> Unit
) {
    // The scope belongs to this composition and is cancelled when the sheet leaves it. A hide
    // still running at that point would stop.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    AppBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        val title = localizedString(localization, "map.filter.title")
        SheetColumn(onDismiss) {
            MapFilterSheetContent(
                options = options,
                parkingEnabled = parkingEnabled,
                stationEnabled = stationEnabled,
                selectedIds = selectedIds,
                readOnly = readOnly,
                onClear = onClear,
                title = title,
                localization = localization,
                scope = scope,
                sheetState = sheetState,
                onDismiss = onDismiss,
                onOptionToggled = onOptionToggled,
                context = context,
                onParkingChanged = onParkingChanged,
                onStationChanged = onStationChanged
            )
        }
    }
    // Reruns whenever a switch value or the option count changes. It closes the sheet once there
    // is nothing to filter. For example, one option with both switches null triggers hide and then
    // onDismiss, while two options keep the sheet open.
    LaunchedEffect(parkingEnabled, stationEnabled, options.size) {
        if (parkingEnabled == null && stationEnabled == null && options.size < 2) {
            sheetState.hide()
            onDismiss()
        }
    }
}
