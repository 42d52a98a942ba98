/*
 * Bridges view models and navigation. Actions and drawer toggles are sent through buffered
 * channels and exposed as flows for a collector to consume. The saved-state and result helpers
 * read or write back stack entries directly on navController, which is lateinit and must be
 * assigned before they run.
 */
package app.navigation

import analytics.Analytics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger

class Navigator {
    lateinit var navController: NavController

    /**
     * SupervisorJob stops one failed send from cancelling the others, and Main.immediate runs a
     * launch inline when it is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val eventChannel = Channel<NavigationAction>(capacity = Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    val drawerChannel = Channel<Boolean>(capacity = Channel.BUFFERED)
    val drawerEvents = drawerChannel.receiveAsFlow()

    fun navigateToNavigationDrawer() {
        scope.launch { drawerChannel.send(element = false) }
    }

    fun navigateToBlankPage() {
        scope.launch { drawerChannel.send(element = true) }
    }

    /**
     * Waits 200 ms, then for a current entry that is at least STARTED, before looking up route.
     * Any other failure is logged and the whole wait repeats, so the call ends only with a handle
     * or by cancellation.
     */
    suspend fun getSavedStateHandleFromBackStackEntrySafely(route: String): SavedStateHandle {
        return try {
            delay(200)
            navController.apply {
                currentBackStackEntryFlow.first { backStackEntry ->
                    backStackEntry.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED
                    )
                }
            }

            navController.getBackStackEntry(route = route).savedStateHandle
        } catch (exception: Exception) {
            // Cancellation is rethrown so that the retry loop stops when the caller's scope is
            // cancelled.
            if (exception is CancellationException) throw exception

            ErrorLogger.error(exception)
            // Retry until the back stack entry becomes available
            getSavedStateHandleFromBackStackEntrySafely(route = route)
        }
    }

    fun getSavedStateHandle(route: String): SavedStateHandle {
        return navController.getBackStackEntry(route = route).savedStateHandle
    }

    fun sendEvent(action: NavigationAction) {
        scope.launch { eventChannel.send(element = action) }
    }

    fun setResult(value: Any?, key: String, route: String?) {
        // Targets the entry for route when one is given, otherwise the current entry. With
        // neither, nothing is logged or written.
        navController
            .run {
                route?.let {
                    (getBackStackEntry(route = route))
                } ?: currentBackStackEntry
            }
            ?.apply {
                val log: String = "setResult: key=$key, value=$value, route=${destination.route}"
                ErrorLogger.tag("Navigator")
                ErrorLogger.log(log)
                Analytics.getInstance().log("Navigator | $log")
                savedStateHandle[key] = value
            }
    }
}
