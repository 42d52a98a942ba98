/*
 * Shows a modal bottom sheet for one station. It has a header with the station name and a count of
 * free and total slots, a tappable navigate tile that calls onReserve, and one row per listed
 * vehicle. Tapping a vehicle row reports its id through onVehicleSelected and then closes the
 * sheet through onDismiss. Each row shows either the name alone or the name with a battery line,
 * depending on the vehicle's fuel type. The battery icon is chosen from the battery mode string.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.barcode.ComposeHelpers
import app.gesture.clickableWithoutRipple
import app.localization.rememberTranslation
import app.theme2.BrandColors
import app.ui.components2.BottomSheetComponents
import app.ui.components2.SheetHost
import app.ui.components2.StyledText
import app.vehicle.model.FuelType
import app.vehicle.model.RideMode
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle

@Composable
fun StationSheet(
    onDismiss: () -> Unit,
    sheetState: androidx.compose.material3.x0_2,
    localizations: Localization,
    station: Station,
    onReserve: () -> Unit,
    vehicles: List<Vehicle>,
    onVehicleSelected: (Int) -> Unit
) {
    SheetHost.Modal(onDismiss = onDismiss, sheetState = sheetState) {
        // This is recomputed only when station or localizations change. For example, 3 free of 10
        // slots gives "3/10 " followed by the translation of "station.info.available.slots".
        val subtitle = remember(station, localizations) {
            "${station.availableSlots}/${station.totalSlots} ${localizations.translate("station.info.available.slots")}"
        }
        BottomSheetComponents.SheetDialog(
            onDismiss = onDismiss,
            title = station.name,
            subtitle = subtitle,
            subtitleFontSize = 14.sp
        ) {
            // Modifier order matters here. The first padding sits outside the clipped, coloured,
            // clickable area, so the 24dp side margins do not respond to taps. The second padding
            // lies inside it, so the 18dp inner spacing does.
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .heightIn(min = 60.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(BrandColors.Palette15)
                    .clickableWithoutRipple(onClick = onReserve)
                    .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_navigation),
                    contentDescription = null,
                    tint = BrandColors.Palette08
                )
                // The navigate label is translated and cut to one line.
                StyledText(
                    text = rememberTranslation(localizations, "station.info.navigate"),
                    fontSize = 13.sp,
                    fontWeight = w3.a0_2.c,
                    color = BrandColors.Palette08,
                    lineHeight = 17.sp,
                    maxLines = 1
                )
            }
            // The 16dp gap appears only when at least one vehicle follows, so an empty station
            // shows no gap under the tile.
            if (vehicles.isNotEmpty()) {
                ComposeHelpers.Gap(Modifier.height(16.dp).fillMaxWidth())
            }
            // The background is drawn before the 8dp padding and the clip, so the colour spans the
            // full width. The rounded click area sits inside those margins. A tap reports the id
            // before dismissing the sheet.
            vehicles.forEach { vehicle ->
                Row(
                    modifier = Modifier
                        .heightIn(min = 63.dp)
                        .background(w2.e0_2.e)
                        .padding(start = 8.dp, end = 8.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .clickableWithoutRipple(onClick = {
                            onVehicleSelected(vehicle.id)
                            onDismiss()
                        })
                        .padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When imageUrl is null or empty, a fixed drawable resource id is passed
                    // instead, so the model argument is either a String or an Int.
                    t7.n_2.a(
                        model = vehicle.imageUrl.takeUnless { it.isNullOrEmpty() } ?: 2131231457,
                        contentDescription = null,
                        modifier = Modifier.padding(end = 25.dp).width(40.dp).height(43.dp)
                    )
                    // Any fuel type other than NONE gets the name plus battery line. NONE falls
                    // through to the name-only text below.
                    val hasFuelType = remember(vehicle) { vehicle.fuelType != FuelType.NONE }
                    if (hasFuelType) {
                        Column {
                            StyledText(
                                text = vehicle.name ?: "",
                                fontSize = 12.sp,
                                fontWeight = w3.a0_2.e,
                                color = BrandColors.Palette06,
                                lineHeight = 16.sp,
                                maxLines = 1
                            )
                            Row(
                                modifier = Modifier.padding(top = 3.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Electric vehicles get a 14dp battery icon that depends on the
                                // mode, while every other fuel type uses one fixed 13dp icon.
                                val isElectric = vehicle.fuelType == FuelType.ELECTRIC
                                Icon(
                                    painter = painterResource(
                                        if (isElectric) {
                                            // Only "FULL" and "LOW" have their own icons. Any
                                            // other value, null included, uses the mid icon.
                                            when (vehicle.batteryMode) {
                                                "FULL" -> R.drawable.ic_battery_active_full
                                                "LOW" -> R.drawable.ic_battery_active_low
                                                else -> R.drawable.ic_battery_active_mid
                                            }
                                        } else {
                                            R.drawable.ic_vehicle_battery_icon
                                        }
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 4.dp)
                                        .width(if (isElectric) 14.dp else 13.dp),
                                    tint = BrandColors.Palette08
                                )
                                // Memoized per vehicle, so changed battery data shows only when a
                                // new vehicle instance arrives.
                                val batteryText = remember(vehicle) {
                                    if (vehicle.cardLayout == RideMode.EXTENDED) {
                                        // In the EXTENDED layout the vehicle nr is appended after
                                        // a bullet. For example, "80%" and "1234" give "80% •
                                        // 1234". Missing values become empty strings, so both null
                                        // gives " • ".
                                        String.format("%s • %s", vehicle.batteryInfo ?: "", vehicle.nr ?: "")
                                    } else {
                                        vehicle.batteryInfo ?: ""
                                    }
                                }
                                StyledText(
                                    text = batteryText,
                                    fontSize = 12.sp,
                                    fontWeight = w3.a0_2.e,
                                    color = BrandColors.Palette08,
                                    lineHeight = 16.sp,
                                    maxLines = 1
                                )
                            }
                        }
                    } else {
                        // A null name is shown as an empty line instead of being skipped.
                        StyledText(
                            text = vehicle.name ?: "",
                            fontSize = 12.sp,
                            fontWeight = w3.a0_2.e,
                            color = BrandColors.Palette06,
                            lineHeight = 16.sp,
                            maxLines = 1
                        )
                    }
                }
                // A divider follows every row, the last one included. It is inset 89dp at the
                // start and 24dp at the end.
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 89.dp, end = 24.dp),
                    color = BrandColors.Palette22
                )
            }
            // This closing 24dp gap is added unconditionally, even when the station has no
            // vehicles.
            ComposeHelpers.Gap(Modifier.height(24.dp).fillMaxWidth())
        }
    }
}
