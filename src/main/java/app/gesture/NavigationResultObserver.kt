/*
 * Observes one saved-state key as a StateFlow that starts at null, skips nulls and hands each
 * value to NavigationResultCollector. invoke suspends while that collection runs.
 */
package app.gesture

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import core.ui.base.BaseViewModel

internal class NavigationResultObserver(
  private val resultItem: BaseViewModel.StateKey,
  private val savedStateHandle: SavedStateHandle,
  private val resultBlock: suspend (Any?) -> Unit,
  private val clearAfterCollect: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val key = resultItem.key
        // A StateFlow replays its current value, so a result stored before invoke is delivered at
        // once.
        savedStateHandle.getStateFlow<Any?>(
          key = key,
          initialValue = null
        ).filterNotNull().collect(NavigationResultCollector(resultBlock, clearAfterCollect, savedStateHandle, key))
    }
}
