package selbetor

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.selbetor.SelectFleetViewModel
import settings.ClearProfileAction
import settings.UpdateFleetIdAction
import storage.updateStore

/**
 * Coroutine invoked by [SelectFleetViewModel.onFleetClicked].
 *
 * If the newly selected fleet is the same as the previously-persisted selection,
 * the handler short-circuits. Otherwise it resets stored values and then
 * stores the new fleet ID.
 */
internal class OnFleetClickedCoroutine(
    private val fleetId: Int,
    private val viewModel: SelectFleetViewModel
) {
    suspend operator fun invoke() {
        val newFleetId = fleetId
        val previousProfile = viewModel.preferences.observe().first()
        val previousFleetId = previousProfile.selectedFleetId
        // Reselecting the stored fleet leaves every stored value untouched.
        if (newFleetId == previousFleetId) return
        // The clear runs before the fleet ID is written, so the new ID is not wiped by the reset.
        updateStore(
            viewModel.preferences.dataStore,
            ClearProfileAction(0L, "", null)
        )
        // The two updates are separate writes; a failure between them leaves the profile cleared
        // with no fleet selected.
        updateStore(
            viewModel.preferences.dataStore,
            UpdateFleetIdAction(fleetId, null)
        )
    }
}
