/*
 * Suspending call that asks the presenter's route service for taxi classes serving the given
 * addresses.
 */
package app.ui.taxi

import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController

internal class ChoosePlaceConfirmCoroutine(
    private val presenter: ChoosePlaceOnMapController,
    private val addresses: List<String>,
) {
    /**
     * Both trailing arguments are null, and the service result is returned as is.
     */
    suspend fun invokeSuspend() = presenter.routeService.taxiClasses(addresses, null, null)
}
