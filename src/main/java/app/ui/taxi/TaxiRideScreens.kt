/*
 * Shows an ongoing taxi ride as a bottom sheet and connects its buttons to navigation.
 * TaxiRideView takes the pickup and dropoff addresses from the first and last places and builds
 * the call, cancel and driver-info handlers against the view model's navigator. It then hands
 * everything to TaxiRideContent. TaxiRideContent hosts the sheet, keeps the card's measured height
 * in int state and reports a peek height to the caller each time the sheet switches between
 * collapsed and not collapsed. AddressRow draws one pinned address line, with a divider underneath
 * that can be turned off.
 */
package app.ui.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.navOptions
import app.json.toEncodedUrlParameter
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.theme2.AppTheme.LocalAppColorPalette
import app.ui.components2.ModalSurface
import app.ui.components2.rememberSheetState
import app.ui.taxi.RideCardContent
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.RidePlace
import tormevan.app.data.taxi.RideState
import tormevan.app.ui.screens.home.taxi.TaxiRideViewModel
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoArgs
import cancelride.buildRoute

/**
 * Turns the ride data into addresses and navigation callbacks; the view model is used only for its
 * navigator.
 */
@Composable
fun TaxiRideView(
    localization: Localization,
    onPeekHeightChanged: (Int) -> Unit,
    rideId: Int,
    ride: RideState,
    note: String,
    driver: Driver,
    places: List<RidePlace>,
    navController: TaxiRideViewModel = viewModel(),
) {
    // places must not be empty, since first() and last() throw NoSuchElementException on an empty
    // list; with a single place, pickup and dropoff show the same title.
    val pickupAddress = places.first().title
    val dropoffAddress = places.last().title

    // Dials the driver by navigating with a StartActivityAction whose intent comes from
    // DialPhoneAction and the driver's phone number.
    val onCallClick: () -> Unit = {
        navController.navigator.navigate(
            NavigationAction.StartActivityAction(
                intentProvider = DialPhoneAction(driver.phone)
            )
        )
    }

    // Navigates to the route that buildRoute makes from CancelTaxiRideArgs, which holds this
    // ride's id.
    val onCancelClick: () -> Unit =
        {
            navController.navigator.navigate(buildRoute(CancelTaxiRideArgs(rideId)))
        }

    // Serialises rideId and the driver's name to JSON with a new Moshi adapter, escapes '%' before
    // '+', then applies toEncodedUrlParameter and puts the result into the route template.
    // Escaping '%' first matters: a '+' turned into "%2B" is then not escaped again into "%252B".
    val onDriverClick: () -> Unit =
        {
            val illegalArgumentException =
                Moshi.Builder().build().adapter(TaxiDriverInfoArgs::class.java)
                    .toJson(
                        TaxiDriverInfoArgs(
                            rideId = rideId,
                            driverName = driver.name
                        )
                    )

            val str =
                "taxiDriverInfoRoute/{argumentPlaceholder}".replace(
                    "{argumentPlaceholder}", illegalArgumentException.replace("%", "%25").replace(
                        "+", "%2B"
                    ).toEncodedUrlParameter()
                )

            navController.navigator.navigate(
                action = NavigationAction.NavigateToAction(
                    route = str,
                    navOptions = navOptions {
                        // Stops a second driver-info screen from being stacked when that
                        // destination is already on top of the back stack.
                        launchSingleTop = true
                    },
                    launchSingleRoute = null,
                )
            )
        }

    TaxiRideContent(
        localization = localization,
        onPeekHeightChanged = onPeekHeightChanged,
        ride = ride,
        note = note,
        driver = driver,
        pickupAddress = pickupAddress,
        dropoffAddress = dropoffAddress,
        onCallClick = onCallClick,
        onCancelClick = onCancelClick,
        onDriverClick = onDriverClick
    )
}

/**
 * Lays out the ride sheet from addresses and callbacks that are already resolved; the only state
 * it keeps is the sheet state and the last measured card height.
 */
@Composable
fun TaxiRideContent(
    localization: Localization,
    onPeekHeightChanged: (Int) -> Unit,
    ride: RideState,
    note: String,
    driver: Driver,
    pickupAddress: String,
    dropoffAddress: String,
    onCallClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDriverClick: () -> Unit
) {
    // The sheet starts collapsed, so the first value reported to onPeekHeightChanged is the
    // default peek height.
    val sheetState = rememberSheetState(
        initialState = BottomSheetValue.Collapsed
    )

    val defaultPeekDp = 275.dp
    // The peek height reported when collapsed is 10 dp below the sheet's 275 dp peek, so 265 dp,
    // which is 795 px at a density of 3.
    val defaultPeekPx = with(LocalDensity.current) { (defaultPeekDp - 10.dp).roundToPx() }
    // Latest card height in pixels, written by onSizeChanged; it stays 0 until the card is first
    // measured.
    val intState = remember { mutableIntStateOf(0) }

    // Report the collapsed peek height, or the measured content height when expanded
    LaunchedEffect(sheetState.currentValue == BottomSheetValue.Collapsed) {
        // The effect's key is the collapsed boolean, so it reruns only when the sheet changes
        // between collapsed and not collapsed. A resize while the sheet stays expanded is not
        // reported; the expanded branch reads whatever intState holds at that moment.
        val finalPeekPx = if (sheetState.currentValue == BottomSheetValue.Collapsed)
            defaultPeekPx
        else
            intState.intValue

        onPeekHeightChanged(finalPeekPx)
    }

    // The sheet itself peeks at the full 275 dp, while the value reported to the caller is the 265
    // dp pixel figure.
    ModalSurface(
        state = sheetState,
        peekHeight = defaultPeekDp,
        placeholder = {}
    ) {
        // Drag handle: a 34 by 4 dp pill in 20 percent black, centred above the card.
        Box(
            modifier = Modifier
                .size(width = 34.dp, height = 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(
                    color = Color.Black.copy(alpha = .2f),
                    shape = CircleShape
                )
        )
        // onSizeChanged comes after the padding, so it records the height inside the 6 dp top
        // padding, at most 794 dp under the 800 dp cap.
        val modifier = Modifier.fillMaxWidth().heightIn(max = 800.dp).padding(top = 6.dp)
            .onSizeChanged { size ->
                intState.intValue = size.height
            }
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = Color.White,
            elevation = 14.dp
        ) {
            RideCardContent(
                pickupAddress = pickupAddress,
                ride = ride,
                dropoffAddress = dropoffAddress,
                onCancelClick = onCancelClick,
                note = note,
                localization = localization,
                driver = driver,
                onDriverClick = onDriverClick,
                onCallClick = onCallClick
            )
        }
    }
}

/**
 * Draws a pin tinted with the palette's primary colour, with the given drawable resource overlaid
 * in white, beside the address text; info controls only the divider underneath.
 */
@Composable
internal fun AddressRow(
    icon: Int,
    text: String,
    info: Boolean = true
) {
    Column {
        Row(
            modifier = Modifier
                .padding(start = 24.dp, top = 13.dp, end = 24.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon is drawn on top of the pin
            Box {
                Icon(
                    painter = painterResource(
                        R.drawable.map_pin
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = LocalAppColorPalette.current.primary
                )

                // Same 28 dp size as the pin, so both icons line up exactly at the Box's default
                // top-start position.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.White
                )
            }

            Text(
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp,
                color = BrandColors.Palette05,
                modifier = Modifier.padding(start = 12.dp)
            )
        }

        // With the default true, a divider follows, inset by the same 24 dp as the row's sides;
        // false leaves it out.
        if (info) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp),
                color = BrandColors.Palette12
            )
        }
    }
}
