package app.gesture

import androidx.lifecycle.SavedStateHandle
import core.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [resultBlock] in [scope] for every result stored under [resultItem]'s key in this handle;
 * with [clearAfterCollect] each result is removed once handled, so it is handled once.
 */
@JvmOverloads
fun SavedStateHandle.observe(
    resultItem: BaseViewModel.StateKey,
    scope: CoroutineScope,
    resultBlock: suspend (Any?) -> Unit,
    clearAfterCollect: Boolean = true
): Job = scope.launch {
    NavigationResultObserver(resultItem, this@observe, resultBlock, clearAfterCollect).invoke(this)
}
