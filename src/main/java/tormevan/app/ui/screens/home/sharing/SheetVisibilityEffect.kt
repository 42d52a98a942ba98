/*
 * Passes true to visibilityCallback only when no vehicle is selected and sheetVisible is false;
 * either a selection or an already visible sheet passes false.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State as h3_2
import tormevan.app.data.vehicle.Vehicle

private class SheetVisibilityEffect(
    private val visibilityCallback: (Boolean) -> Unit,
    private val selectedVehicle: h3_2<Vehicle?>,
    private val sheetVisible: h3_2<Boolean>
) {
    fun update() {
        val shouldShowSheet = selectedVehicle.value == null && !sheetVisible.value
        visibilityCallback(shouldShowSheet)
    }
}
