/*
 * Shows the rider's ride history as a paged Compose list, with an empty-state prompt when there is
 * nothing to show. RideHistoryListRoute takes the localization, the items StateFlow and the
 * callbacks from the Hilt view model and passes them to RideHistoryListScreen. The screen collects
 * the flow and shows either one EmptyStateContent item or one RideHistoryItem per entry. Composing
 * the last entry calls onLoadMore, so paging is driven by scrolling. The NavGraphBuilder extension
 * registers the route that reaches this screen.
 */
package app.ui.ridehistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme2.BrandColors
import kotlinx.coroutines.flow.StateFlow
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.data.ridehistory.RideHistory
import tormevan.app.ui.screens.ridehistorylist.RideHistoryListViewModel
import core.ui.base.coloredButton as SystemBarsColor
import core.ui.base.resolveString as localizedString
import app.ui.components2.StyledSurface as PrimaryButton
import app.ui.components2.TopBarWithNavigation as TopBar

/**
 * Holds no state of its own apart from the scroll state, so any data or paging change must arrive
 * through historyItems and the callbacks.
 */
@Composable
fun RideHistoryListScreen(
    strings: Localization,
    historyItems: StateFlow<List<RideHistory>?>,
    onLoadMore: () -> Unit,
    onActionButtonClick: () -> Unit,
    onItemClick: (itemId: Int) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        color = Color.White,
    ) {
        Column {
            TopBar(
                title = localizedString(strings, "menu.ride.history"),
                onClick = onBackButtonClick,
            )

            // The flow's null value and an empty list both become an empty list here, so a list
            // that is still loading shows the same empty state as a rider with no rides.
            val lazyPagingItems = historyItems.collectAsState().value.orEmpty()

            // Converts the bottom navigation-bar inset from pixels to dp, so the list's bottom
            // padding keeps the last row above the system bar.
            val navigationBarsHeight = with(LocalDensity.current) {
                WindowInsets.navigationBars.getBottom(LocalDensity.current).toDp()
            }

            // While nothing is loaded a separate state is used, keyed on the paging items.
            val listState = if (lazyPagingItems.isEmpty()) {
                // The two branches are separate remember call sites, so the first non-empty list
                // starts a fresh rememberLazyListState at the top. That state is saveable and
                // outlives configuration changes, but this temporary one is not.
                remember(lazyPagingItems) { LazyListState(0, 0) }
            } else {
                rememberLazyListState()
            }

            LazyColumn(
                modifier = Modifier.padding(top = 8.dp),
                state = listState,
                contentPadding = PaddingValues(top = 16.dp, bottom = navigationBarsHeight + 8.dp),
            ) {
                if (lazyPagingItems.isEmpty()) {
                    item {
                        // fillParentMaxSize stretches the single item to the LazyColumn's
                        // viewport. It also supplies the ColumnScope receiver that
                        // EmptyStateContent needs for its weight.
                        Column(modifier = Modifier.fillParentMaxSize()) {
                            EmptyStateContent(
                                title = localizedString(strings, "ride.history.empty.title"),
                                subtitle = localizedString(strings, "ride.history.empty.subtitle"),
                                buttonText = localizedString(strings, "ride.history.empty.button"),
                                onButtonClick = onActionButtonClick,
                            )
                        }
                    }
                } else {
                    // Items are addressed by index; showing the last one asks for the next page.
                    items(lazyPagingItems.size) { index ->
                        lazyPagingItems[index].let { history ->
                            RideHistoryItem(history = history, onItemClick = onItemClick)
                        }
                        // Keyed on the index, so it fires once per new last position. With 20
                        // rows, index 19 requests a page. If that adds 20 more, index 39 requests
                        // again. A load that adds nothing leaves the key unchanged, and no new
                        // request is made while that row stays composed. Scrolling it out and back
                        // in launches the effect again.
                        if (index == lazyPagingItems.lastIndex) LaunchedEffect(index) { onLoadMore() }
                    }
                }
            }
        }
    }
}

@Composable
fun RideHistoryListRoute(viewModel: RideHistoryListViewModel = viewModel()) {
    RideHistoryListScreen(
        strings = viewModel.localizationRepository.localizationFlow().collectAsStateWithLifecycle().value,
        historyItems = viewModel.rideHistoryItems,
        onLoadMore = viewModel::loadNextPage,
        onActionButtonClick = viewModel::onNoRidesYetButtonClick,
        onItemClick = viewModel::onRideHistoryItemClick,
        onBackButtonClick = viewModel::onBackButtonPressed
    )

    SystemBarsColor(Color.Transparent, true)
}

/** The rider's ended rides of the flow in the route's arguments. */
fun NavGraphBuilder.rideHistoryListScreen() {
    // Navigation must fill the single path segment to match this route. The composable itself
    // reads no argument from it.
    composable(route = "rideHistoryListRoute/{argumentPlaceholder}") { RideHistoryListRoute() }
}

@Composable
fun ColumnScope.EmptyStateContent(
    title: String,
    subtitle: String,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    // The weight lets this column take the height its parent column has left. The vertical scroll
    // keeps the image, texts and button reachable when the screen is too short for them.
    Column(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .fillMaxSize()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.weight(1f))

        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.ic_no_history_yet),
            contentDescription = null,
            alignment = Alignment.Center,
        )

        // The explicit size, weight and line height take precedence over the h5 style, so only its
        // remaining attributes apply. The title is 24sp and the subtitle 16sp, and both use a 24sp
        // line height.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(top = 45.dp),
            color = BrandColors.Palette05,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.h5,
        )

        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            color = BrandColors.Palette05,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.h5,
        )

        Spacer(Modifier.weight(1f))

        PrimaryButton(
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 30.dp),
            text = buttonText,
        )
    }
}

@Composable
fun RideHistoryItem(history: RideHistory, onItemClick: (itemId: Int) -> Unit) {
    // Captures this entry's id, so the row's click handler reports which ride was tapped.
    val tap = { onItemClick(history.id) }
    // Modifier order matters here. The white background covers the whole row, including the outer
    // 8dp inset. The clip then rounds the area inside that inset, so the click ripple is cut to
    // the 16dp corners. The inner 16dp padding sits inside the clickable area, so taps there still
    // count.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = tap)
            .padding(start = 16.dp, end = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BoxWithConstraints(modifier = Modifier.padding(top = 14.dp, bottom = 13.dp)) {
                // Receives the same onItemClick callback as the surrounding clickable column.
                RideHistoryItemComposable(history = history, onClick = onItemClick)
            }

            Image(
                painter = painterResource(R.drawable.ic_arrow_to_right),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp),
                alignment = Alignment.Center,
            )
        }

        // Drawn under each row inside its column, so every entry, including the last, ends with a
        // divider.
        Divider(color = BrandColors.Palette13)
    }
}
