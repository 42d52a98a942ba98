/*
 * Waits 100 ms, then sends CenterNone on the view model's centerEvents channel.
 */
package tormevan.app.ui.screens.home.sharing

import kotlinx.coroutines.delay

class RefreshRequester(
    private val model: SharingHomeViewModel
) {
    suspend fun request() {
        delay(100L)
        model.centerEvents.send(SharingHomeViewModel.CenterNone)
    }
}
