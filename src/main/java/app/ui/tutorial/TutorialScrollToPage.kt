package app.ui.tutorial

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/** Scrolls pager to target page. */
fun TutorialScrollToPage(pagerState: PagerState, targetPage: Int): (suspend CoroutineScope.() -> Unit) = { pagerState.scrollToPage(targetPage) }
