/*
 * Once the repository yields its first non-null user, this opens the drawer and home unless the
 * start navigation already happened, then sets loading.
 */
package app.ui.coroutines

import androidx.compose.runtime.snapshots.Snapshot
import home.HomeRoutes
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.ui.RiderAppViewModel

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun observeUserCoroutine(viewModel: RiderAppViewModel) {
    // Waits until a user is available.
    viewModel.userRepository.userFlow.filterNotNull().first()
    // When initial navigation is already marked done, home is skipped but loading is still set
    // below.
    if (!viewModel.initialNavigationCompleted) {
        viewModel.navigator.run {
            navigateToNavigationDrawer()
            sendEvent(HomeRoutes.home)
        }
        Snapshot.withMutableSnapshot {
            viewModel.markInitialNavigationCompleted()
        }
    }
    viewModel.loading.value = true
}
