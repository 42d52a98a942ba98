package app.ui.tutorial

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.tutorial.TutorialBody

/** Content composable for Tutorial navigation. */
fun TutorialScreenContent(
    columnScope: ColumnScope,
    title: String,
    subtitle: String,
    showBack: Boolean,
    showSkip: Boolean,
    steps: List<TutorialStep>,
    nextLabel: String,
    currentPage: Int,
    onPageChange: (Int) -> Unit,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    enabled: Boolean,
): (@Composable () -> Unit) = {
    columnScope.TutorialBody(
        title = title,
        subtitle = subtitle,
        showBack = showBack,
        showSkip = showSkip,
        steps = steps,
        nextLabel = nextLabel,
        currentPage = currentPage,
        onPageChange = onPageChange,
        selectedTab = selectedTab,
        onTabSelected = onTabSelected,
        enabled = enabled
    )
}
