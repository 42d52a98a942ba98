package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide UI events that are not tied to one screen, such as the top offset below the status bar. */
object UiEvents {
    /** The last event is replayed, so a screen that starts collecting late still gets it. */
    private val flow = MutableSharedFlow<Any>(replay = 1)
    val events: SharedFlow<Any> = flow.asSharedFlow()

    suspend fun send(event: Any) {
        flow.emit(event)
    }
}
