/*
 * Returns whatever the repository's getUser call yields, typed loosely as Any?.
 */
package app.home

import tormevan.app.ui.screens.home.HomeViewModel

internal class GetUserCoroutine(
    private val viewModel: HomeViewModel
) : suspend () -> Any? {
    override suspend operator fun invoke() = viewModel.vehicleRepository.getUser()
}
