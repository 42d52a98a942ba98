package app.ui.tutorial

import androidx.compose.runtime.Composable
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.tutorial.TutorialPager

/** Steps content for Tutorial navigation block. */
fun TutorialStepsContent(
    steps: List<TutorialStep>,
    onPageChange: (Int) -> Unit,
    initialPage: Int,
): (@Composable () -> Unit) = { TutorialPager(initialPage, steps, onPageChange) }
