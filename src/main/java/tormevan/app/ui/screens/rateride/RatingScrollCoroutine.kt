/*
 * Animates the given scroll state to its maximum offset, scrolling to the end.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.ScrollState

class RatingScrollCoroutine(
    private val scrollState: ScrollState
) {
    suspend fun run() {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
