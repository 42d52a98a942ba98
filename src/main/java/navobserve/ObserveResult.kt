package navobserve

import androidx.lifecycle.SavedStateHandle
import app.gesture.observe
import core.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] in [scope] for each result of type [T] handed back under [key] (each once). */
inline fun <reified T> observeResult(
    handle: SavedStateHandle,
    key: BaseViewModel.StateKey,
    scope: CoroutineScope,
    crossinline block: suspend (T) -> Unit,
): Job = handle.observe(key, scope, { if (it is T) block(it) })
