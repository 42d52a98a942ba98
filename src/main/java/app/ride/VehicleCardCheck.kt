package app.ride

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

/**
 * Dismisses the current selection unless the vehicle card reports itself as shown.
 */
class VehicleCardCheck(private val viewModel: VehicleCardViewModel, private val sharingViewModel: SharingHomeViewModel) {
    /**
     * first() reads one value and stops collecting. It suspends until isCardShown emits.
     */
    suspend fun check() {
        if (viewModel.isCardShown.first()) {
            return
        } else {
            sharingViewModel.dismissSelection()
        }
    }
}
