/*
 * Runs the block for each emitted result. If clearing is enabled, it then writes null under the
 * same key, which the observer's null filter drops.
 */
package app.gesture

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationResultCollector<T>(
  private val resultBlock: suspend (T) -> Unit,
  private val clearAfterCollect: Boolean,
  private val savedStateHandle: SavedStateHandle,
  private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        resultBlock(value)
        if (clearAfterCollect) {
            savedStateHandle.set<T>(
              key = key,
              value = null
            )
        }
    }
}
