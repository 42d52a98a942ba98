/*
 * Takes the first emitted session and saves its count as pending. It then suspends until the
 * station repository emits once, and saves the same count as the last zone count.
 */
package app.ride

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

private class GetZonesCoroutine(val viewModel: SharingHomeViewModel) {
    suspend operator fun invoke() {
        val session = viewModel.rideSessionRepository.sessionFlow().first()
        viewModel.pendingZoneCount = session.count
        viewModel.stationRepository.get().first()
        viewModel.lastZoneCount = session.count
    }
}
