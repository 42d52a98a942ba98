/*
 * Builds the driver info screen and registers it in the navigation graph. DriverInfoRoute gets a
 * view model through Hilt and collects its driverInfo flow as state. It then passes the items, the
 * driver name from the view model's args and the back handler to DriverInfoContent.
 * DriverInfoContent draws a top bar and then either an empty state or a scrollable list of label
 * and value pairs.
 */
package app.ui.taxidriverinfo

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tormevan.app.data.taxi.InfoItem
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel
import app.theme2.BrandColors
import app.ui.components2.EmptyState
import app.ui.components2.TopBarWithNavigation
import core.ui.base.coloredButton

/**
 * In a navigation destination the default view model is scoped to the current back stack entry.
 */
@Composable
fun DriverInfoRoute(
    model: TaxiDriverInfoViewModel = hiltViewModel()
) {
    // Each emission from the flow recomposes the screen; a null state or null items both end up as
    // the empty state.
    val state = model.driverInfo.collectAsState()
    DriverInfoContent(
        title = model.args.driverName,
        driverInfo = state.value?.items,
        onBackClick = model::onBackButtonClick
    )
    coloredButton(Color.Transparent, true)
}

/**
 * Holds no state of its own apart from the scroll position and renders only what it is given.
 */
@Composable
fun DriverInfoContent(
    title: String,
    driverInfo: List<InfoItem>?,
    onBackClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TopBarWithNavigation(
                onClick = onBackClick,
                title = title
            )
            // Only null shows EmptyState; an empty list takes the else branch and renders an empty
            // scrollable column.
            if (driverInfo == null) {
                EmptyState()
            } else {
                Column(
                    modifier = (
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(24.dp)
                    )
                ) {
                    // Dividers go only between items: with three items, dividers are drawn before
                    // index 1 and 2, so two in all.
                    driverInfo.forEachIndexed { index, item ->
                        if (index > 0) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 8.dp),
                                color = BrandColors.Palette13
                            )
                        }
                        // With maxLines set to 1, long labels and values are cut off instead of
                        // wrapping.
                        Text(
                            text = item.label,
                            color = BrandColors.Palette08,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.sp,
                            maxLines = 1
                        )
                        Text(
                            text = item.value,
                            color = BrandColors.Palette05,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * The driver's info screen, opened from the taxi ride with the ride's id and the driver's name.
 */
fun NavGraphBuilder.taxiDriverInfoScreen() {
    // The casts require slideIn to return an EnterTransition and slideOut an ExitTransition or
    // null, or they throw. The content lambda ignores the back stack entry, so the title comes
    // from the view model's args.
    composable(
        route = "taxiDriverInfoRoute/{argumentPlaceholder}",
        enterTransition = { ArgTwoLambda(this) as EnterTransition },
        exitTransition = { ArgThreeLambda(this) as ExitTransition? },
        content = TaxiDriverInfoPreviews.previewContent
    )
}
