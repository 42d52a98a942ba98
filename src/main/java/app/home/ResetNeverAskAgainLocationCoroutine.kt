package app.home

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.HomeViewModel

internal class ResetNeverAskAgainLocationCoroutine(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Clears the location never-ask-again flag held by the zone repository.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.zoneRepository.resetNeverAskAgainLocationPermission()
    }
}
