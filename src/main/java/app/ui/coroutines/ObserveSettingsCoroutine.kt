/*
 * Shows the mandatory-update dialog from settings. It first waits for the start navigation to
 * finish, then passes every non-null settings state to SettingsCollector, which routes to the
 * dialog whenever an update is required.
 */
package app.ui.coroutines

import androidx.compose.runtime.snapshotFlow
import dialogs.MandatoryUpdateDestination
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.RiderAppViewModel
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialogArgs

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun observeSettingsCoroutine(viewModel: RiderAppViewModel) {
    // The start's own navigation goes first: home and registration clear everything above the
    // splash, so a dialog sent before them would be gone.
    snapshotFlow { viewModel.initialNavigationCompleted }.first { it }
    // collect runs until the flow completes, so each later settings state is checked too.
    viewModel.settingsRepository.getSettingsState().filterNotNull().collect(SettingsCollector(viewModel))
}

internal class SettingsCollector(
    private val viewModel: RiderAppViewModel
) : FlowCollector<RiderSettings> {
    override suspend fun emit(value: RiderSettings) {
        if (value.updateRequired) {
            viewModel.navigator.sendEvent(
                MandatoryUpdateDestination.createRoute(
                    MandatoryUpdateDialogArgs(
                        value.updateInfo
                    )
                )
            )
            // This is set only after the dialog route is sent, and states without updateRequired
            // leave it untouched.
            viewModel.mandatoryUpdate.value = false
        }
    }
}
