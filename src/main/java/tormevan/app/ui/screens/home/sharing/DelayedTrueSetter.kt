/*
 * Suspends for 50 milliseconds, then sets loadingState to true; if cancelled during the delay, the
 * state is left unchanged.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState as h1_2
import kotlinx.coroutines.delay

internal class DelayedTrueSetter(private val loadingState: h1_2<Boolean>) {
    suspend fun run() {
        delay(50L)
        loadingState.value = true
    }
}
