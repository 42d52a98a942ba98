/*
 * On a failed user fetch, an UnknownErrorEvent routes to registration, and any other error waits
 * and then restarts settings collection in the caller's scope.
 */
package app.ui.coroutines

import androidx.compose.runtime.snapshots.Snapshot
import core.network.errors.UnknownErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.registration.ui.RegistrationRoutes
import tormevan.app.ui.RiderAppViewModel

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun getUserRetryCoroutine(
    viewModel: RiderAppViewModel,
    scope: CoroutineScope,
    error: Throwable,
): Boolean =
    when (error) {
        is UnknownErrorEvent -> {
            // Registration is sent before completion is marked, so settings dialogs waiting on
            // that flag come after it.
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
            viewModel.startSettingsCollection(scope)
            // Both branches return true.
            true
        }
    }
