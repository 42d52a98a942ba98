/*
 * Handles a failed token refresh. An UnknownErrorEvent routes to registration, and any other error
 * waits, then launches the refresh again with this same function as its error handler.
 */
package app.ui.coroutines

import androidx.compose.runtime.snapshots.Snapshot
import core.network.errors.UnknownErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.registration.ui.RegistrationRoutes
import tormevan.app.ui.RiderAppViewModel
import tormevan.core.data.user.RefreshTokenResponse

internal suspend fun refreshTokenRetryCoroutine(
    viewModel: RiderAppViewModel,
    scope: CoroutineScope,
    error: Throwable,
): Boolean =
    when (error) {
        is UnknownErrorEvent -> {
            // Registration goes out before completion is marked, the same order as the user retry.
            viewModel.navigator.sendEvent(RegistrationRoutes.registrationRoute)
            Snapshot.withMutableSnapshot {
                viewModel.markInitialNavigationCompleted()
            }

            viewModel.loading.value = true
            true
        }
        else -> {
            // Retry after five seconds.
            delay(5000)
            // Because onError points back here, each other failure retries every five seconds
            // until a refresh succeeds or an UnknownErrorEvent arrives.
            viewModel.scopeProvider.launchRequest(
                scope = scope,
                request = { refreshTokenCoroutine(viewModel) },
                onSuccess = RefreshTokenCoroutine2(viewModel, scope, null) as suspend (RefreshTokenResponse) -> Unit,
                onError = { refreshTokenRetryCoroutine(viewModel, scope, it) },
            )
            true
        }
    }
