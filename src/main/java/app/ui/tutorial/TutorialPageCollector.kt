package app.ui.tutorial

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/** Collects current page for onPageChange. */
fun TutorialPageCollector(pagerState: PagerState, onPageChange: (Int) -> Unit): (suspend CoroutineScope.() -> Unit) = {
    snapshotFlow { pagerState.currentPage }.collect { page ->
        onPageChange(page)
    }
}
