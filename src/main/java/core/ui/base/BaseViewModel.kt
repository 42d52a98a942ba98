package core.ui.base

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.AppState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base ViewModel implementation with container integration.
 * Provides event handling, state management, and reduction utilities.
 */
abstract class BaseViewModel<T : Container.State> : ViewModel(), ContainerHost<T> {
    /* -------------------------------------------------------------------------- */
    /*                                   Types                                    */
    /* -------------------------------------------------------------------------- */
    /**
     * Events that can be sent to the UI.
     */
    interface UiEvent

    /**
     * Keys for distinguishing between different states of the same type.
     */
    interface StateKey {
        /** The unique identifier for the state */
        val key: String
    }

    /* -------------------------------------------------------------------------- */
    /*                                   Fields                                   */
    /* -------------------------------------------------------------------------- */
    lateinit var appState: AppState

    /** Channel for sending UI events. */
    val events = Channel<UiEvent>(Channel.BUFFERED)

    /** Flow of UI events for observation. */
    val eventFlow: Flow<UiEvent> = events.receiveAsFlow()

    /**
     * Returns the state flow of the container from within a composition.
     */
    @Composable
    fun stateFlow(): StateFlow<T> = container.state

    /**
     * Reduces the current state to a new state, optionally after a delay.
     *
     * @param delay Delay in milliseconds before reducing, or null for none
     * @param reducer The function that transforms the current state to a new state
     */
    override fun reduce(delay: Long?, reducer: T.() -> T) {
        // Each call launches its own coroutine, so reductions with different delays may be applied
        // out of call order.
        viewModelScope.launch {
            delay?.let {
                // A null delay reduces at once; there is no check for zero or negative values.
                kotlinx.coroutines.delay(it)
            }
            // The reducer runs against the container state current when the delay ends, not the
            // state at the time of the call.
            container.reduce(reducer)
        }
    }

    /**
     * Returns the same state flow as stateFlow but may be called outside a composition.
     */
    fun observeState(): StateFlow<T> {
        return container.state
    }
}
