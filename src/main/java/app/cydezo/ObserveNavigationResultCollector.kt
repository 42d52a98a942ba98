package app.cydezo

import apierror.ApiErrorDialogResult
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

class ObserveNavigationResultCollector(
    private val viewModel: CydeZoViewModel
) : suspend (ApiErrorDialogResult) -> Unit {

    override suspend fun invoke(value: ApiErrorDialogResult) {
        // Only dialog results carrying this screen's key trigger a new location request.
        if (value.resultKey == viewModel.apiErrorResultKey) {
            viewModel.requireLocation()
        }
    }
}
