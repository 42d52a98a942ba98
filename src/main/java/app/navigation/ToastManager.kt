/*
 * Passes toast requests from any caller through a buffered channel, and a composable collects them
 * as a flow; each queued toast goes to exactly one collector.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ToastManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val channel = Channel<ToastData>(Channel.BUFFERED)
    val events = channel.receiveAsFlow()

    fun sendEvent(toast: ToastData) {
        // The caller never suspends: the send runs in a coroutine on the main dispatcher, and if
        // the buffer is full, that coroutine waits instead of the caller.
        scope.launch { channel.send(toast) }
    }
}
