/*
 * Click handler for one star: it reports that star's value to the callback, then launches a
 * coroutine in the supplied scope that animates the scroll state to its end.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StarRatingClickAction(
    private val onRatingSelected: (Int) -> Unit,
    private val starValue: Int,
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState
) {
    operator fun invoke() {
        onRatingSelected(starValue)
        coroutineScope.launch { RatingScrollCoroutine(scrollState).run() }
    }
}
