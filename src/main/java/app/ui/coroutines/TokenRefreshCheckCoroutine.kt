/*
 * Chooses the start path from the stored preferences. With no access token it routes to
 * registration, a token saved more than 14 days ago is refreshed through launchRequest, and a
 * newer token goes straight to settings collection.
 */
package app.ui.coroutines

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.registration.ui.RegistrationRoutes
import tormevan.app.ui.RiderAppViewModel
import tormevan.core.data.user.RefreshTokenResponse
import java.util.Calendar

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun tokenRefreshCheckCoroutine(
    viewModel: RiderAppViewModel,
    scope: CoroutineScope,
) {
    // Reads only the current stored preferences (where the token is kept), not later updates.
    val profile = viewModel.userRepository.dataStore.observe().first()

    // Null and empty tokens are treated alike.
    if (profile.getAccessToken().isNullOrEmpty()) {
        viewModel.navigator.sendEvent(RegistrationRoutes.registrationRoute)
        Snapshot.withMutableSnapshot {
            viewModel.markInitialNavigationCompleted()
        }

        viewModel.loading.value = true
    } else {
        // The token is refreshed once it is older than 14 days.
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -14) }
        val cutOff = cal.timeInMillis
        // A missing save time becomes 0L, which is always before the cutoff, so it forces a
        // refresh. A token saved 15 days ago is refreshed, while one saved 3 days ago is not.
        if ((profile.getAccessTokenSavedAt() ?: 0L) < cutOff) {
            viewModel.scopeProvider.launchRequest(
                scope = scope,
                request = { refreshTokenCoroutine(viewModel) },
                onSuccess = RefreshTokenCoroutine2(viewModel, scope, null) as suspend (RefreshTokenResponse) -> Unit,
                onError = { refreshTokenRetryCoroutine(viewModel, scope, it) },
            )
        } else {
            viewModel.startSettingsCollection(scope)
        }
    }
}
