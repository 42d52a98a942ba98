package app.home

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.HomeViewModel

internal class ResetNeverAskAgainLocationCoroutine(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Removes the access token held by the zone repository.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.zoneRepository.removeAccessToken()
    }
}
