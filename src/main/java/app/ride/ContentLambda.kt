/*
 * Composable adapter that passes every argument straight to VehicleTypeRow under that function's
 * parameter names.
 */
package app.ride

import androidx.compose.runtime.Composable

@Composable
fun ContentLambda(
    pricing: ParticipateConfig,
    label: String,
    size: VehicleSizeOption,
    subtitle: String,
    hint: String,
    caption: String,
    onChange: (DpValue) -> Unit,
    content: @Composable () -> Unit
) {
    // The names differ on each side; pricing is the only argument passed under the same name.
    VehicleTypeRow(
        pricing = pricing,
        zoneInfo = label,
        isActive = size,
        isInZone = subtitle,
        isInParking = hint,
        vehicleId = caption,
        onReportClick = onChange,
        actions = content
    )
}
