package core.ui.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sends a UI event to the events channel.
 *
 * @param T The type of event
 * @param event The event to send
 */
fun <T : BaseViewModel.UiEvent> BaseViewModel<*>.sendEvent(event: T): Unit {
    // Launching lets callers send from code that is not suspending; the event is dropped if the
    // view model scope is cancelled before the buffered channel accepts it.
    viewModelScope.launch {
        events.send(event)
    }
}
