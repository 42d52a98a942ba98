/*
 * Suspends while smoothly scrolling the given scroll state back to offset zero.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.ScrollState

class RentalSheetScrollCoroutine(
    private val scrollState: ScrollState
) {
    suspend fun run() {
        scrollState.animateScrollTo(0)
    }
}
