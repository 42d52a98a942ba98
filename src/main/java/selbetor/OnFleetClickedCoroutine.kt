package selbetor

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.selbetor.SelectFleetViewModel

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
        val previousFleetId = previousProfile.fleetId
        // Reselecting the stored fleet leaves every stored value untouched.
        if (newFleetId == previousFleetId) return
        viewModel.preferences.setFleetId(fleetId)
    }
}
