package navresult

import androidx.lifecycle.SavedStateHandle
import app.gesture.observe
import app.navigation.Navigator
import core.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import navigation.NavigationResultKey

/** The saved state of the back stack entry of [route] (for example "homeRoute"). */
fun Navigator.savedStateHandle(route: String): SavedStateHandle = getSavedStateHandle(route)

/** Runs [block] in [scope] for every result stored under [key] in [handle], each once. */
@Suppress("UNCHECKED_CAST")
fun <T> observeNavigationResult(handle: SavedStateHandle, key: NavigationResultKey, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
    handle.observe(object : BaseViewModel.StateKey { override val key = key.key }, scope, { block(it as T) })

/** Collects the results stored under [key] in [handle]; with [clearAfterCollect] each is removed once handled. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> collectNavigationResult(key: NavigationResultKey, handle: SavedStateHandle, block: suspend (T) -> Unit, clearAfterCollect: Boolean) {
    handle.getStateFlow<Any?>(key.key, null).filterNotNull().collect { value ->
        block(value as T)
        if (clearAfterCollect) handle[key.key] = null
    }
}
