package tormevan.app.ui.screens.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface
import app.ui.components2.TopBarWithNavigation
import app.ui.tutorial.TutorialLabelText
import app.ui.tutorial.TutorialPageCollector
import app.ui.tutorial.TutorialPagerContent
import app.ui.tutorial.tutorialScreenContent
import common.ScreenSideEffects
import core.data.localization.Localization
import core.ui.base.coloredButton as SystemBarsColor
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.data.tutorial.TutorialStep

/*
 * The tutorial screen as plain composables: TutorialScreenKt.kt and TutorialContent.kt beside it
 * are the same screen in its decompiled Compose form (composer groups and masks) and stay out of
 * the build.
 */

/** The main or short tutorial of a flow, as TutorialRouteFactory builds the route. */
fun NavGraphBuilder.tutorialScreen() {
    composable(route = "tutorialRoute/{argumentPlaceholder}", content = tutorialScreenContent)
}

@Composable
fun TutorialScreen(model: TutorialViewModel = viewModel()) {
    val localization by model.repository.localizationFlow().collectAsStateWithLifecycle()
    val state by model.container.state.collectAsStateWithLifecycle()
    TutorialContent(
        localization = localization,
        state = state,
        onTabSelected = model::onTabSelected,
        onBottomButtonClick = model::onBottomButtonClick,
        onCurrentStepIndexChange = model::onCurrentTutorialStepIndex,
        onBackButtonClick = model::onBackButtonClick,
    )
    SystemBarsColor(Color.Transparent, true)
    ScreenSideEffects()
}

@Composable
fun TutorialContent(
    localization: Localization,
    state: TutorialViewModel.TutorialViewState,
    onTabSelected: (Int) -> Unit,
    onBottomButtonClick: () -> Unit,
    onCurrentStepIndexChange: (Int) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBarWithNavigation(title = localization.resolveString("tutorial.title"), onClick = onBackButtonClick, isClose = false)
            // While loading, only the top bar and a loading indicator are shown, without body or
            // bottom button.
            if (state.isLoading) {
                Column(Modifier.fillMaxSize()) { LoadingIndicator() }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Once the body finds itself no taller than 351 dp it is capped at a fixed 350 dp
                    // (the column scrolls); otherwise it takes the remaining column height.
                    var expanded by remember { mutableStateOf(false) }
                    BoxWithConstraints(if (expanded) Modifier.fillMaxWidth().height(350.dp) else Modifier.fillMaxWidth().weight(1f)) {
                        expanded = maxHeight <= 351.dp
                        Column { TutorialBody(localization, state, onTabSelected, onCurrentStepIndexChange) }
                    }
                    // Each label is looked up at a call of its own (a lookup keeps its first text for as
                    // long as the localization stays), as the first commit's TutorialScreenKt does.
                    val nextText = localization.resolveString("tutorial.next")
                    val closeText = localization.resolveString("tutorial.close")
                    // The same click handler serves both labels, so the view model decides whether the
                    // bottom button moves to the next step or closes.
                    StyledSurface(
                        onClick = onBottomButtonClick,
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 20.dp),
                        text = if (state.showNextButton) nextText else closeText,
                    )
                }
            }
        }
    }
}

@Composable
fun ColumnScope.TutorialBody(
    localization: Localization,
    state: TutorialViewModel.TutorialViewState,
    onTabSelected: (Int) -> Unit,
    onCurrentStepIndexChange: (Int) -> Unit,
) {
    // When the feature is not available, only the header with the not-available text is shown, and
    // tabs and pager are skipped entirely.
    if (state.showNotAvailable) {
        TutorialHeader(localization.resolveString("tutorial.placeholder.text"))
        return
    }
    // tabs are only shown when both tutorials exist
    if (state.hasStartTutorial && state.hasEndTutorial) {
        TutorialTabs(
            selectedTabIndex = state.selectedTabIndex,
            tabTitles = listOf(localization.resolveString("how.to.ride"), localization.resolveString("how.to.park")),
            onSelect = onTabSelected,
        )
    }
    // Keyed on the tab, so switching tabs gives the pager a new identity and resets its remembered
    // state rather than carrying the old page over.
    androidx.compose.runtime.key(state.selectedTabIndex) {
        TutorialPager(state.currentTutorialStepIndex, state.tutorialSteps, onCurrentStepIndexChange)
    }
}

@Composable
fun ColumnScope.TutorialHeader(title: String) {
    // The image is placed between two weighted spacers, which share the free height so the
    // image and title sit centred vertically.
    Column(Modifier.weight(1f).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.weight(1f))
        Image(painter = painterResource(R.drawable.ic_no_history_yet), contentDescription = null)
        Text(
            text = title,
            color = BrandColors.Palette05,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun TutorialTabs(selectedTabIndex: Int, tabTitles: List<String>, onSelect: (Int) -> Unit) {
    TabRow(selectedTabIndex = selectedTabIndex, modifier = Modifier.padding(top = 10.dp), backgroundColor = Color.White) {
        tabTitles.forEachIndexed { index, title ->
            Tab(selected = index == selectedTabIndex, onClick = { onSelect(index) }, text = TutorialLabelText(index == selectedTabIndex, title))
        }
    }
}

@Composable
fun TutorialPager(page: Int, steps: List<TutorialStep>, onPageChange: (Int) -> Unit) {
    val pagerState = rememberPagerState { steps.size }
    Box(Modifier.fillMaxSize()) {
        // Pages use a 16:9 aspect ratio after a 40 dp top padding, so a page's height follows
        // from the screen width.
        val pageModifier = Modifier.padding(top = 40.dp).fillMaxWidth().aspectRatio(16f / 9f)
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.Top, pageContent = TutorialPagerContent(steps, pageModifier))
        // The indicator box has the size of a page, 14 dp lower, so the dots sit at its bottom.
        Box(Modifier.padding(top = 14.dp).then(pageModifier)) {
            PagerIndicator(pagerState, steps.size, Modifier.align(Alignment.BottomCenter).padding(horizontal = 24.dp))
        }
    }
    // reports page changes made by swiping
    LaunchedEffect(pagerState, onPageChange, block = TutorialPageCollector(pagerState, onPageChange))
    // moves the pager when the requested step changes
    LaunchedEffect(page) {
        if (page in 0 until steps.size && pagerState.currentPage != page) pagerState.animateScrollToPage(page)
    }
}

@Composable
private fun PagerIndicator(pagerState: PagerState, count: Int, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(count) { index ->
            val color = if (index == pagerState.currentPage) AppTheme.colors.primary else BrandColors.Palette12
            Box(Modifier.size(7.dp).background(color, CircleShape))
        }
    }
}
