/*
 * Click action that opens the addon info screen. It builds AddonInfoArgs from the addon, its
 * selection flag and the vehicle's model id, then sends that route through the view model's
 * navigator.
 */
package app.ride

import app.ui.composables.addonInfoRoute
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class OpenAddonInfoAction(
    private val viewModel: VehicleCardViewModel,
    private val addon: Addon,
    private val isSelectedAddon: Boolean,
    private val vehicle: Vehicle,
    private val isDisabled: Boolean
) : () -> Unit {
    override fun invoke() {
        val args = AddonInfoArgs(
            addon,
            isSelectedAddon,
            vehicle.modelId,
            !isDisabled
        )
        viewModel.navigator.sendEvent(addonInfoRoute(args))
    }
}
