/*
 * Shows one past ride: a route map above a scrollable list of the ride's times, identifiers and an
 * optional invoice button. The navigation entry builds RideHistoryDetailsScreen, which collects
 * the view model's localization, details and loading flows and hands them to RideHistoryContent.
 * RideHistoryContent stacks the RouteMap box and RideDetailsInfo in one scrolling column, then
 * covers both with a white layer that fades out once details exist and the map has reported
 * loading. RouteMap draws either through an injected renderer or a GoogleMap, and fits the camera
 * to the route's bounds whenever the point list changes. Map touches switch the column's scrolling
 * off and on through shared state, so drags pan the map instead of the page.
 */
package app.ridehistory.map

import android.view.MotionEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import app.ui.components2.TopBarWithNavigation as AppBar
import app.ui.components2.TopBarHeight as AppBarHeight
import app.ui.components2.StyledSurface
import app.theme2.BrandColors
import core.ui.base.coloredButton as SystemBarsColor
import common.ScreenSideEffects as SystemUiEffects
import core.ui.base.resolveString as localizedString
import androidx.compose.foundation.Image
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.ui.screens.home.sharing.SharingCamera
import tormevan.app.HostParts
import tormevan.app.data.ridehistory.RideHistory
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel

/** Draws a ride's route (its points) and calls back once the map has loaded: the map stand-in here (HostParts.map). */
typealias RouteMapRenderer = @Composable (List<LatLng>, () -> Unit) -> Unit

/**
 * Draws the route through `map` when it is non-null, and otherwise through a GoogleMap with a
 * polyline and end markers. In both branches onMapReady fires at most once for this composable,
 * guarded by mapLoaded. `modifier` reaches only the GoogleMap branch; the outer box fills the
 * available size either way.
 */
@Composable
fun RouteMap(
    modifier: Modifier,
    onMapReady: () -> Unit,
    // Google's map (drawn below) on a device; here the map stand-in draws the route and takes the camera's fit.
    map: RouteMapRenderer? = HostParts.map?.route,
    camera: SharingCamera? = HostParts.map,
    points: List<LatLng>
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val context = LocalContext.current
        val cameraState = rememberCameraPositionState()

        // The map content starts below the status bar and the app bar
        val density = LocalDensity.current
        // The status bar inset comes back in pixels and is turned into dp before the app bar
        // height is added; for example, a 48 px inset at density 2 gives 24 dp plus AppBarHeight.
        val topPadding = with(density) { WindowInsets.statusBars.getTop(density).toDp() } + AppBarHeight
        // The same top offset in pixels, used as the camera padding below.
        val topPaddingPx = with(LocalDensity.current) { topPadding.toPx() }
        // Keyed on topPadding, so the map gets a new PaddingValues only when the offset changes;
        // the padding keeps the map's own centering below the bars.
        val contentPadding = remember(topPadding) {
            PaddingValues(start = 0.dp, top = topPadding, end = 0.dp, bottom = 0.dp)
        }
        // Built once: the user can pan and zoom, but cannot rotate or tilt, and the map shows no
        // built-in buttons.
        val uiSettings = remember {
            MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false
            )
        }
        // One-shot guard: if the load callback arrives again, onMapReady is not repeated.
        var mapLoaded by remember { mutableStateOf(false) }

        // The renderer gets the points and a callback with the same one-shot guard; GoogleMap is
        // composed only when no renderer is given.
        if (map != null) map(points) { if (!mapLoaded) { mapLoaded = true; onMapReady() } } else
        GoogleMap(
            modifier = modifier.fillMaxSize(),
            cameraPositionState = cameraState,
            uiSettings = uiSettings,
            onMapClick = {},
            onMapLoaded = {
                if (!mapLoaded) {
                    mapLoaded = true
                    onMapReady()
                }
            },
            contentPadding = contentPadding
        ) {
            // The line joins the points in list order. A one-point route puts both markers on the
            // same spot, and an empty list draws no markers.
            Polyline(points = points)
            points.firstOrNull()?.let { LocationMarker(it) }
            points.lastOrNull()?.let { LocationMarker(it) }
        }

        // Height of the part of the box below the bars, taken from BoxWithConstraints' maxHeight
        // and converted to pixels.
        val mapHeightPx = with(LocalDensity.current) { (maxHeight - topPadding).toPx() }
        // Keyed on the point list by equality, so a recomposition that rebuilds an equal list does
        // not refit the camera.
        LaunchedEffect(points) {
            // LatLngBounds.Builder.build() fails when no point has been included, so an empty
            // route leaves the camera where it is.
            if (points.isEmpty()) return@LaunchedEffect
            val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
            // The width of the whole display, not of this box.
            val width = context.resources.displayMetrics.widthPixels
            // camera.fit receives only the bounds and the top offset. The fallback gives
            // newLatLngBounds an explicit size and applies the padding on every side; with a 160
            // px offset on a 1080 px display, the route fits into 760 px of width.
            if (camera != null) camera.fit(bounds, topPaddingPx.toInt()) else
            cameraState.move(
                CameraUpdateFactory.newLatLngBounds(bounds, width, mapHeightPx.toInt(), topPaddingPx.toInt())
            )
        }
    }
}

/**
 * With no rideHistory, only the white cover and the app bar are composed. The cover stays until
 * rideHistory is non-null and the map has reported loading, then fades out over 200 ms. The app
 * bar is composed last, so it draws above both the map and the cover.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RideHistoryContent(
    localization: Localization,
    rideHistory: RideHistory?,
    onBack: () -> Unit,
    onDownloadInvoice: (String) -> Unit,
    isLoading: Boolean,
    title: String
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // Held by the outer Box, so it stays true while the details briefly become null; the cover
        // still returns in that case, because its condition also checks for null.
        var mapLoaded by remember { mutableStateOf(false) }

        if (rideHistory != null) {
            // Scrolling is paused while the map is being touched
            var scrollEnabled by remember { mutableStateOf(true) }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState(), enabled = scrollEnabled)
                    .navigationBarsPadding()
            ) {
                // Starts at Int.MAX_VALUE, so the first measure always takes the weighted branch.
                var mapHeight by remember { mutableIntStateOf(Int.MAX_VALUE) }
                val density = LocalDensity.current
                val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
                // The collapsed height in pixels: app bar, status bar and 20 dp. With a 56 dp bar,
                // a 48 px inset and density 2, that is 112 + 48 + 40 = 200 px.
                val collapsedMapHeight = with(density) {
                    AppBarHeight.roundToPx() + statusBarHeight + 20.dp.roundToPx()
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (mapHeight > collapsedMapHeight) {
                                Modifier.fillMaxHeight().weight(1f)
                            } else {
                                Modifier.height(with(LocalDensity.current) { collapsedMapHeight.toDp() })
                            }
                        )
                        .onSizeChanged { mapHeight = it.height }
                ) {
                    RouteMap(
                        modifier = Modifier.motionEventSpy { event ->
                            when (event.action) {
                                // The spy watches events without consuming them: a press stops
                                // page scrolling so a drag pans the map, and a lift restores
                                // scrolling.
                                MotionEvent.ACTION_DOWN -> scrollEnabled = false
                                MotionEvent.ACTION_UP -> scrollEnabled = true
                            }
                        },
                        onMapReady = { mapLoaded = true },
                        points = rideHistory.coordinates.map { LatLng(it.latitude, it.longitude) }
                    )
                }

                // The loading flag drives the invoice button's loading state, and the screen title
                // doubles as the service name that picks the driver or vehicle row.
                RideDetailsInfo(
                    localization,
                    rideHistory,
                    onDownloadInvoice,
                    isShimmer = isLoading,
                    serviceName = title
                )
            }
        }

        // Hidden only when details are present and the map has loaded; it fades out but appears
        // without an animation.
        AnimatedVisibility(
            visible = rideHistory == null || !mapLoaded,
            exit = fadeOut(tween(200))
        ) {
            Box(Modifier.fillMaxSize().background(Color.White))
        }

        AppBar(onClick = onBack, isClose = false)
    }
}

/** One past ride: its route on the map, its times, price and invoice, as the history list opens it. */
fun NavGraphBuilder.rideHistoryDetailsScreen() {
    // The route carries one path argument; hiltViewModel scopes the view model to this back stack
    // entry.
    composable(route = "rideHistoryDetailsRoute/{argumentPlaceholder}") { RideHistoryDetailsScreen() }
}

/**
 * Collects the three flows with the lifecycle, so collection pauses while the screen is stopped.
 * Back presses and invoice downloads go straight to the view model.
 */
@Composable
fun RideHistoryDetailsScreen(
    model: RideHistoryDetailsViewModel = hiltViewModel()
) {
    val localization by model.dispatcher.localizationFlow().collectAsStateWithLifecycle()
    val details by model.details.collectAsStateWithLifecycle()
    val isLoading by model.isLoading.collectAsStateWithLifecycle()

    RideHistoryContent(
        localization,
        details,
        { model.onBackButtonPressed() },
        { url -> model.onDownloadInvoiceButtonClick(url) },
        isLoading = isLoading,
        title = model.args.controlFlow
    )
    SystemBarsColor(Color.Transparent, true)
    SystemUiEffects()
}

@Composable
fun RideDetailsInfo(
    localization: Localization,
    rideHistory: RideHistory,
    onDownloadInvoice: (String) -> Unit,
    isShimmer: Boolean,
    serviceName: String?
) {
    // Three blocks follow, each closed by a divider: start time, then duration, distance and end
    // time, then identifiers, with the invoice button last when there is a URL.
    Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {

        SectionHeader(localizedString(localization, "history.start.title"), rideHistory.startTime)
        // By position, duration fills `price` and shows on the title row, while distance and end
        // time fill the second row. A null end time shows as an empty string.
        LabeledValue(
            title = localizedString(localization, "history.ride.info.title"),
            rideHistory.distance,
            rideHistory.duration,
            rideHistory.endTime.orEmpty()
        )

        val idTitle = localizedString(localization, "history.ride.id.title")
        // Keyed on localization and serviceName. Only the exact, case-sensitive value "TAXI" picks
        // the driver label; null or any other value picks the vehicle label.
        val secondLabel = remember(localization, serviceName) {
            localization.translate(if (serviceName == "TAXI") "taxi.history.driver.title" else "history.vehicle.title")
        }
        LabeledField(
            idTitle,
            rideHistory.id.toString(),
            secondLabel,
            if (serviceName == "TAXI") rideHistory.driver.orEmpty() else rideHistory.vehicle.orEmpty()
        )

        // The button appears only for a non-null, non-empty URL, and that check lets the click
        // lambda pass the URL as a String.
        if (!rideHistory.invoiceUrl.isNullOrEmpty()) {
            // The surface's text and its drawn content use the same localized string; the content
            // adds a download icon after it.
            StyledSurface(
                onClick = { onDownloadInvoice(rideHistory.invoiceUrl) },
                modifier = Modifier.fillMaxWidth().padding(top = 30.dp, bottom = 20.dp),
                text = localizedString(localization, "history.download.invoice.button"),
                loading = isShimmer,
                content = {
                    Text(localizedString(localization, "history.download.invoice.button"))
                    Image(painterResource(R.drawable.ic_download), null, Modifier.padding(start = 8.dp))
                }
            )
        }
    }
}

/**
 * Two rows and a divider. In each row the left text takes whatever width is left by the weight,
 * and the right text is capped at 70% of the available width; the second row uses the secondary
 * colour.
 */
@Composable
fun LabeledValue(title: String, value: String, price: String, date: String) {

    Column {
        BoxWithConstraints {
            // The constraints' width, read here: the Row's scope hides the outer receiver.
            val maxWidth = this.maxWidth
            Row(
                modifier = Modifier.padding(top = 19.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = BrandColors.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = price,
                    modifier = Modifier.widthIn(max = maxWidth * 0.7f),
                    color = BrandColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }

        BoxWithConstraints {
            // The constraints' width, read here: the Row's scope hides the outer receiver.
            val maxWidth = this.maxWidth
            Row(
                modifier = Modifier.padding(bottom = 19.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = BrandColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = date,
                    modifier = Modifier.widthIn(max = maxWidth * 0.7f),
                    color = BrandColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }

        Divider(color = BrandColors.DividerColor)
    }
}

/**
 * One row with a bold-weight title on the left and a value capped at 70% width on the right,
 * followed by a divider.
 */
@Composable
fun SectionHeader(title: String, subtitle: String) {
    Column {
        BoxWithConstraints {
            // The constraints' width, read here: the Row's scope hides the outer receiver.
            val maxWidth = this.maxWidth
            Row(
                modifier = Modifier.padding(top = 19.dp, bottom = 19.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = BrandColors.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.widthIn(max = maxWidth * 0.7f),
                    color = BrandColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }

        Divider(color = BrandColors.DividerColor)
    }
}

/**
 * Two label and value rows, laid out like LabeledValue's but with the primary colour in both rows,
 * followed by a single divider.
 */
@Composable
fun LabeledField(
    label: String,
    value: String,
    label2: String,
    value2: String
) {

    Column {
        BoxWithConstraints {
            // The constraints' width, read here: the Row's scope hides the outer receiver.
            val maxWidth = this.maxWidth
            Row(
                modifier = Modifier.padding(top = 19.dp, bottom = 19.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = BrandColors.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = value,
                    modifier = Modifier.widthIn(max = maxWidth * 0.7f),
                    color = BrandColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }

        BoxWithConstraints {
            // The constraints' width, read here: the Row's scope hides the outer receiver.
            val maxWidth = this.maxWidth
            Row(
                modifier = Modifier.padding(bottom = 19.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label2,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = BrandColors.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = value2,
                    modifier = Modifier.widthIn(max = maxWidth * 0.7f),
                    color = BrandColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }

        Divider(color = BrandColors.DividerColor)
    }
}

/**
 * Draws a 16 dp dot for one point. The bottom-centre anchor puts the dot's lower edge on the
 * coordinate, and zIndex 1 places it above the polyline's default layer.
 */
@Composable
fun LocationMarker(position: LatLng) {
    // rememberMarkerState takes `position` only when the state is first created.
    val markerState = rememberMarkerState(position = position)
    MarkerComposable(
        state = markerState,
        anchor = Offset(0.5f, 1.0f),
        zIndex = 1f,
        onClick = { true }
    ) {
        Box(Modifier.size(16.dp).background(BrandColors.TextPrimary, CircleShape))
    }
}
