/*
 * Shows the rental flow's pick-up or return location choice as a Material bottom sheet.
 * rentSelectLocationGraph registers the sheet under a route with one path argument.
 * RentSelectLocationScreen gets its view model through Hilt, reads the current localization and
 * the view model's location arguments, and passes them to the stateless LocationSelectContent.
 * That content draws a header with a back button and a title chosen by isPickup, then a scrolling
 * list of LocationListItem rows in the order of the zones list. Back taps and row taps go straight
 * to the view model's handlers, and a row tap passes the location's id.
 */
package app.rental2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import app.gesture.clickableWithoutRipple
import app.gesture.consumeAllPointerEvents
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import core.ui.base.coloredButton
import app.theme2.BrandColors
import core.data.localization.Localization
import tormevan.app.ui.screens.rentalselectlocation.Location
import tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel

/**
 * Holds no state of its own apart from the scroll position and the remembered title, so everything
 * it shows comes from its parameters.
 */
@Composable
fun LocationSelectContent(
    localization: Localization,
    onBackClick: () -> Unit,
    isPickup: Boolean,
    locations: List<Location>,
    onLocationSelected: (Int) -> Unit
) {
    // The status bar inset plus 70 dp of top padding keeps the sheet's top edge below the status
    // bar, leaving a strip of the screen behind it visible.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 70.dp)
    ) {
        // Sheet handle
        Box(
            modifier = Modifier
                .size(width = 34.dp, height = 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.Black.copy(alpha = 0.2f), CircleShape)
        )
        // consumeAllPointerEvents comes first so taps anywhere on the sheet, including its padding, are
        // consumed and never reach the content drawn behind it.
        Surface(
            modifier = Modifier
                .consumeAllPointerEvents()
                .padding(top = 6.dp)
                .fillMaxSize(),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = Color.White,
            elevation = 14.dp,
        ) {
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier.padding(start = 7.dp, top = 6.dp)
                    ) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        // Only recomputed when the localization changes
                        text = remember(localization) {
                            // The title key follows isPickup: true selects the pick-up title and
                            // false selects the return title.
                            if (isPickup) localization.translate("rent.select.location.pickup.title") else localization.translate(
                                "rent.select.location.return.title"
                            )
                        },
                        modifier = Modifier.padding(
                            start = 7.dp,
                            top = 17.dp,
                            bottom = 14.dp
                        ),
                        style = MaterialTheme.typography.h5,
                        color = BrandColors.Palette06,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 32.sp,
                        maxLines = 1,
                    )
                }
                Divider(color = BrandColors.Palette22)
                // Modifiers placed after verticalScroll apply inside the scrolled content, so the
                // navigation bar inset and the 8 dp bottom padding scroll with the list and let
                // the last row clear the navigation bar at the end of the scroll.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(bottom = 8.dp)
                ) {
                    // Rows keep the list's order, and an empty list leaves only the header and
                    // divider. Each row reports location.id, not its position in the list.
                    for (location in locations) {
                        LocationListItem(location.title) { onLocationSelected(location.id) }
                    }
                }
            }
        }
    }
}
/**
 * The default view model comes from Hilt's hiltViewModel, imported here as viewModel, and a caller
 * may pass its own instance instead.
 */
@Composable
fun RentSelectLocationScreen(model: RentSelectLocationViewModel = viewModel()) {
    // Calling collectAsStateWithLifecycle without an initial value means localizationFlow returns
    // a StateFlow. Collection pauses while the lifecycle is below STARTED, and reading value
    // recomposes this screen for each new localization.
    val localization = model.localizationRepository.localizationFlow().collectAsStateWithLifecycle().value
    LocationSelectContent(
        localization = localization,
        onBackClick = model::onBackButtonClick,
        isPickup = model.locationArgs.pickupLocation,
        locations = model.locationArgs.zones,
        onLocationSelected = model::onListItemClick
    )
    coloredButton(Color.White)
}

/**
 * The pick-up or return location list, as a sheet over the rental screen.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.rentSelectLocationGraph() {
    // The route's single path segment is a placeholder argument, and the sheet body is
    // RentSelectLocationScreen with its default view model.
    bottomSheet(route = "rentSelectLocationRoute/{argumentPlaceholder}") { RentSelectLocationScreen() }
}

/**
 * One tappable row made of a single-line title above an inset divider.
 */
@Composable
fun LocationListItem(title: String, onClick: () -> Unit) {
    // The click modifier comes before the padding, so the 16 dp start padding is part of the tap
    // target too.
    Column(
        modifier = Modifier
            .clickableWithoutRipple(onClick = onClick)
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // maxLines = 1 cuts long titles to one line, and the 24 dp end padding keeps the text off
        // the right edge.
        Text(
            text = title,
            modifier = Modifier.padding(top = 19.dp, end = 24.dp),
            style = MaterialTheme.typography.h5,
            color = BrandColors.Palette05,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp,
            maxLines = 1,
        )
        // With the Column's 16 dp start padding and its own 16 dp end padding, the divider is
        // inset 16 dp from both sides.
        Divider(
            modifier = Modifier.padding(top = 16.dp, end = 16.dp),
            color = BrandColors.Palette22,
        )
    }
}
