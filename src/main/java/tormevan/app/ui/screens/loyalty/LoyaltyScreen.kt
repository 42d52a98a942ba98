/*
 * Renders a loyalty screen in Compose. LoyaltyRoute collects localization and UI state from the
 * view model and passes them to LoyaltyScreenContent, and it plays a confetti Lottie animation
 * each time refreshFlow emits. LoyaltyScreenContent shows a spinner while loading; on Success it
 * shows LoyaltyContent and, while blockUi is set, an overlay above it. LoyaltyContent shows either
 * an empty-state placeholder or a snapping row of level cards followed by an optional info
 * section. Taps send the level id back through onLevelSelected, and a non-null joinLevelLoading
 * disables every card and puts a spinner on the matching card.
 */
package tormevan.app.ui.screens.loyalty

import android.os.SystemClock
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import common.ScreenSideEffects
import core.ui.base.coloredButton as SystemBarsColor
import core.ui.base.resolveString
import app.ui.components2.TitleBar as AppBar
import androidx.compose.material.Text as AppText
import app.ui.components2.LoadingIndicator
import core.data.localization.Localization
import modifiers.blockingOverlay
import androidx.compose.foundation.layout.statusBarsPadding as screenInsets
import qickscooters.app.R
import tormevan.app.data.loyalty.ActiveLevel
import tormevan.app.data.loyalty.LoyaltyLevel
import app.theme2.BrandColors.Palette08 as DescriptionColor
import app.theme2.BrandColors.Palette13 as DividerColor
import app.theme2.BrandColors.Palette05 as PlaceholderColor
import app.theme2.BrandColors.Palette15 as SectionDividerColor
import app.theme2.BrandColors.Palette05 as TitleColor

private val previewLevels = listOf(
    LoyaltyLevel(1, "Very long title for test", "Very long description to test 2 rows", "50", "10", "40% off next 5 rides"),
    LoyaltyLevel(2, "Pro", "Description", "1", "1", "1% off next 1 rides"),
)

@Composable
fun LoyaltyRoute(model: LoyaltyViewModel = viewModel()) {
    // Both flows are collected with collectAsState, so each emission recomposes the whole route
    // with the new strings or state.
    val strings by model.repository.localizationFlow().collectAsState()
    val state by model.loyaltyUiState.collectAsState()

    LoyaltyScreenContent(
        strings = strings,
        onBack = model::onBackButtonPressed,
        state = state,
        onLevelSelected = model::onLevelClick,
    )

    val animation = LottieCompositionSpec.RawRes(R.raw.confetti)

    val composition = rememberLottieComposition(animation)

    // Zero means confetti has not been requested yet. Each refreshFlow emission stores a new
    // non-zero time here, which changes the key below and rebuilds the animation from its first
    // frame.
    val fireTriggerId = remember { mutableLongStateOf(0L) }

    // A new key restarts the confetti animation on every trigger
    key(fireTriggerId.longValue) {
        // Guards the initial zero value, so entering the screen shows no confetti until the first
        // refresh event.
        if (fireTriggerId.longValue > 0L) {
            // It is drawn after the screen content, so it sits above everything the route has
            // composed so far.
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
            )
        }
    }

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(model.refreshFlow) {
        model.refreshFlow
            .collect {
                // elapsedRealtime is positive and does not go backwards, so the stored value
                // passes the check above. Two emissions within the same millisecond store the same
                // value, which leaves the key unchanged and does not restart the animation.
                fireTriggerId.longValue = SystemClock.elapsedRealtime()
            }
    }

    SystemBarsColor(Color.Cyan, true)

    ScreenSideEffects()
}

@Composable
fun LoyaltyScreenContent(
    strings: Localization,
    onBack: () -> Unit,
    state: LoyaltyState,
    onLevelSelected: (Int) -> Unit,
) {
    // statusBarsPadding is imported as screenInsets, so this keeps content below the status bar.
    // The inner column adds navigation bar padding at the bottom.
    Surface(modifier = Modifier.fillMaxSize().screenInsets(), color = Color.White) {
        Box {
            Column {
                AppBar(title = strings.resolveString("loyalty.title"), onClick = onBack)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    when (state) {
                        LoyaltyState.Loading -> LoadingIndicator()
                        is LoyaltyState.Success ->
                            LoyaltyContent(strings = strings, state = state, onLevelSelected = onLevelSelected)
                    }
                }
            }

            // Covers the screen while the state reports it is busy
            if (state is LoyaltyState.Success && state.blockUi) {
                // It is declared after the Column in the same Box, so it is laid out on top of the
                // title bar and the scrolling content.
                Spacer(modifier = Modifier.fillMaxSize().blockingOverlay())
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Levels(
    localization: Localization,
    levels: List<LoyaltyLevel>,
    onLevelSelected: (Int) -> Unit,
    selectedId: Int?,
    activeLevel: ActiveLevel?,
) {
    // One state object is shared by the LazyRow, its snap fling behaviour and the scroll effect
    // below, so the programmatic scroll and user flings move the same list.
    val listState = rememberLazyListState()

    BoxWithConstraints {
        // Narrower cards when there are several, so the next one peeks in
        val itemWidth = remember(maxWidth, levels) {
            // Example on a 360dp screen: one level gives a 312dp card that fills the space between
            // the 24dp paddings. Two levels give 273dp, so after the 16dp gap about 47dp of the
            // next card is visible.
            maxWidth - (if (levels.size > 1) 87 else 48).dp
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 35.dp)
                .animateContentSize(),
            state = listState,
            contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
        ) {
            items(levels) { level ->
                Box(
                    modifier = Modifier
                        .width(itemWidth)
                        .clickable(enabled = selectedId == null) { onLevelSelected(level.id) },
                ) {
                    SettingsItem(title = level.title, subtitle = level.description)
                    // The spinner is drawn inside the card's Box, above the text of the card whose
                    // join is pending.
                    if (selectedId == level.id) LoadingIndicator()
                }
            }
        }
    }

    // This is 20dp converted to pixels for the current density. The effect below passes it negated
    // as the scroll offset.
    val scrollOffset = with(LocalDensity.current) { 20.dp.roundToPx() }

    // It runs again only when activeLevel changes. A change to levels with the same active level
    // does not scroll the row again.
    LaunchedEffect(activeLevel) {
        // With a single level there is nothing to scroll to, so the row keeps its start position.
        if (activeLevel != null && levels.size > 1) {
            val index = levels.indexOfFirst { it.id == activeLevel.id }
            // indexOfFirst returns -1 when the active id is not among the listed levels, and in
            // that case no scroll happens.
            if (index > -1) {
                listState.scrollToItem(index, -scrollOffset)
            }
        }
    }
}

@Composable
fun LoyaltyContent(
    strings: Localization,
    state: LoyaltyState.Success,
    onLevelSelected: (Int) -> Unit
) {
    Column {
        // An empty level list shows only the placeholder, with no divider and no info section.
        if (state.levels.isEmpty()) {
            SectionTitle(label = strings.resolveString("loyalty.placeholder.title"))
        } else {
            // joinLevelLoading is the id of the level whose join is in progress. Null means no
            // join is pending.
            Levels(
                localization = strings,
                levels = state.levels,
                onLevelSelected = onLevelSelected,
                selectedId = state.joinLevelLoading,
                activeLevel = state.activeLevel,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The whole "how it works" block, including its divider, appears only when the state
            // carries info text.
            if (state.info != null) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 22.dp, top = 4.dp, end = 22.dp),
                    color = SectionDividerColor,
                )
                // The heading is limited to one line. The info text below has no line limit.
                AppText(
                    text = strings.resolveString("loyalty.how.it.works"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 17.dp, end = 24.dp),
                    color = TitleColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 20.sp,
                    maxLines = 1,
                )
                AppText(
                    text = state.info,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
                    color = DescriptionColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 19.sp,
                )
            }
        }
    }
}

@Composable
fun ColumnScope.SectionTitle(label: String) {
    // This spacer and the one after the column have equal weights, so together they centre the
    // placeholder vertically in the parent Column.
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(2131231146),
            contentDescription = null,
            alignment = Alignment.Center,
        )
        // The explicit size, weight and line height given here take precedence over the matching
        // values in the h5 style.
        Text(
            text = label,
            color = PlaceholderColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.h5,
        )
    }
    Spacer(modifier = Modifier.weight(1f))
}

/**
 * Draws an optional title and subtitle, then an optional divider. Only the title is limited to
 * maxLines; the subtitle has no limit. Each text is skipped when its value is null.
 */
@Composable
fun SettingsItem(
    title: String? = null,
    subtitle: String? = null,
    showDivider: Boolean = true,
    maxLines: Int = 1,
) {
    Column {
    BoxWithConstraints {
        Column {
            if (title != null) Text(text = title, maxLines = maxLines)
            if (subtitle != null) Text(text = subtitle)
        }
    }
    // The divider is drawn outside the BoxWithConstraints, so it follows the text in the enclosing
    // Column rather than sitting inside the box.
    if (showDivider) {
        // Levels passes no showDivider, so every level card gets this divider, inset 22dp on both
        // sides.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 22.dp),
            color = DividerColor,
        )
    }
    }
}
