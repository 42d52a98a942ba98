package tormevan.app.ui.screens.home.sharing

import f2.h1_2
import mr.p0_2

internal class DelayedTrueSetter(private val loadingState: h1_2<Boolean>) {
    suspend fun run() {
        // Waits 50 ms before setting the flag; cancellation during the wait leaves it unchanged.
        p0_2.b(50L)
        loadingState.value = true
    }
}
