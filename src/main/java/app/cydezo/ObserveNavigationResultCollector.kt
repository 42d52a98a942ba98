/*
 * Reacts to error-dialog results. A code equal to locationOutDatedResultKey, which the
 * retryable-error dialog carries, triggers requireLocation; other codes are ignored.
 */
package app.cydezo

import core.ui.apierror.ApiErrorResponse
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

class ObserveNavigationResultCollector(
    private val viewModel: CydeZoViewModel
) : suspend (ApiErrorResponse) -> Unit {

    override suspend fun invoke(value: ApiErrorResponse) {
        if (value.code == viewModel.locationOutDatedResultKey) {
            viewModel.requireLocation()
        }
    }
}
