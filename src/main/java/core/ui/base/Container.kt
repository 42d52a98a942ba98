/*
 * Holds screen state in a MutableStateFlow, shares it in the given scope while it has subscribers,
 * and applies changes only through reduce.
 */
package core.ui.base

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Container<STATE : Container.State>(
    coroutineScope: CoroutineScope,
    initialState: STATE,
    onInitialState: (CoroutineContext) -> Unit = {},
    onSideEffect: (CoroutineContext) -> Unit = {}
) {
    private val stateFlow: MutableStateFlow<STATE> = MutableStateFlow(initialState)
    // Sharing stops 5 seconds after the last subscriber leaves. Each restart runs onSideEffect
    // first and onInitialState afterwards, both with the sharing coroutine's context.
    val state: StateFlow<STATE> = stateFlow
        .asStateFlow()
        .onSubscription { onInitialState(coroutineContext) }
        .onStart { onSideEffect(coroutineContext) }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(5_000), initialState)

    private val scope = Mutex()

    data class ButtonState(
        val isLoading: Boolean = false,
        val isEnabled: Boolean = true
    )

    interface State

    // Holding the lock across the read and the write keeps concurrent reducers from losing
    // updates. A result equal to the current state emits nothing.
    suspend fun reduce(transform: STATE.() -> STATE) {
        scope.withLock { stateFlow.value = stateFlow.value.transform() }
    }
}
