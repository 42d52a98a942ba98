/*
 * Renders the taxi home screen on top of a Google map: a header row with a menu or back button, an
 * optional tappable chip and a my-location button, then bottom content chosen by the current
 * TaxiHomeState. TaxiHomeView collects the view model's flows and passes them, along with
 * view-model callbacks, into TaxiHomeContent, which holds no business logic of its own. Markers,
 * polylines and polygons are added inside DisposableEffect or LaunchedEffect blocks, so they live
 * only while their state branch and keys stay in composition and are removed when either changes.
 * The banner, header and each sheet report their pixel heights into remembered int states, and one
 * effect turns those heights into map padding. Map listeners persist on the shared GoogleMap
 * across branches, so each branch sets the listeners it needs when it is entered.
 */
package tormevan.app.ui.screens.home.taxi

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ktx.cameraIdleEvents
import components.AppButton
import components.AppText
import components.MapIconButton
import images.loadMarkerIcon
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import localization.Translations
import qickscooters.app.R
import reservation.ReservationBanner
import app.home.ReservationStatus
import reservation.ReservationUpdate
import tormevan.app.data.taxi.RideStatus
import tormevan.app.data.taxi.TaxiOperationalZone
import tormevan.core.ui.permissions.LocationPermissionState
import sheets.ActiveRideSheet
import sheets.RideOptionsSheet
import sheets.SearchingDriverSheet
import style.LocalAppPalette
import theme.LocalAppColors
import ui.NavigationBarAppearance
import ui.StatusBarAppearance
import ui.localizedString
import util.clickableWithoutRipple
import util.dpToPx
import zones.ZoneHintController

// Builds a map pin icon: the tinted base pin with a tinted inner drawable on top.
private fun pinIcon(
    context: Context,
    @DrawableRes innerRes: Int,
    @ColorInt pinColor: Int,
    @ColorInt innerColor: Int
): BitmapDescriptor? {
    // Layers are drawn in array order, so the tinted pin goes in first and the inner glyph is
    // painted over it; a drawable that fails to load is skipped rather than aborting the icon.
    val layers = ArrayList<Drawable>()
    val pin = ResourcesCompat.getDrawable(context.resources, R.drawable.map_pin, null)
    if (pin != null) {
        pin.setTint(pinColor)
        layers.add(pin)
    }
    val inner = ResourcesCompat.getDrawable(context.resources, innerRes, null)
    if (inner != null) {
        inner.setTint(innerColor)
        layers.add(inner)
    }
    // The LayerDrawable is rasterised at its intrinsic size, and null is returned only when both
    // drawables are missing.
    return if (layers.isNotEmpty()) {
        BitmapDescriptorFactory.fromBitmap(LayerDrawable(layers.toTypedArray()).toBitmap())
    } else {
        null
    }
}

/**
 * Adds the destination pin while this call stays in composition; changing point removes the old
 * marker and adds one at the new position, and leaving composition removes it entirely.
 */
@Composable
fun addDestinationMarker(map: GoogleMap, point: LatLng) {
    val context = LocalContext.current
    val pinColor = LocalAppColors.current.primary.toArgb()
    val innerColor = Color.White.toArgb()
    DisposableEffect(point) {
        val options = MarkerOptions()
        options.position(point)
        // Anchoring at (0.5, 1.0) puts the bottom-centre of the pin image, its tip, exactly on the
        // coordinate instead of centring the image there.
        options.anchor(0.5f, 1.0f)
        options.icon(pinIcon(context, R.drawable.map_pin_end, pinColor, innerColor))
        // zIndex 100 draws the destination above waypoint pins (99) where they overlap; the origin
        // pin shares 100.
        options.zIndex(100.0f)
        val marker = map.addMarker(options)
        // onDispose also runs when the point key changes, which keeps at most one marker per call
        // on the map.
        onDispose { marker?.remove() }
    }
}

/**
 * Same as the destination marker except for the middle-pin glyph and zIndex 99, which keeps
 * waypoints beneath the start and end pins.
 */
@Composable
fun addWaypointMarker(map: GoogleMap, point: LatLng) {
    val context = LocalContext.current
    val pinColor = LocalAppColors.current.primary.toArgb()
    val innerColor = Color.White.toArgb()
    DisposableEffect(point) {
        val options = MarkerOptions()
        options.position(point)
        options.anchor(0.5f, 1.0f)
        options.icon(pinIcon(context, R.drawable.map_pin_mid, pinColor, innerColor))
        options.zIndex(99.0f)
        val marker = map.addMarker(options)
        onDispose { marker?.remove() }
    }
}

/**
 * Keyed on the points list by equality, so a new list with the same coordinates keeps the existing
 * polyline, while any changed coordinate replaces it.
 */
@Composable
fun addRoutePolyline(map: GoogleMap, points: List<LatLng>) {
    val context = LocalContext.current
    DisposableEffect(points) {
        var polyline: Polyline? = null
        val options = PolylineOptions()
        // The colour is parsed from a fixed hex string, and the 3dp width is converted to pixels
        // because polyline widths are given in screen pixels.
        options.color(android.graphics.Color.parseColor("#343635"))
        options.width(dpToPx(3.0f, context))
        for (point in points) {
            options.add(point)
        }
        // The polyline is added once all points are in the options; the returned handle is what
        // onDispose removes.
        polyline = map.addPolyline(options)
        onDispose { polyline?.remove() }
    }
}

/**
 * Origin pin with the start glyph, sharing zIndex 100 with the destination pin.
 */
@Composable
fun addOriginMarker(map: GoogleMap, point: LatLng) {
    val context = LocalContext.current
    val pinColor = LocalAppColors.current.primary.toArgb()
    val innerColor = Color.White.toArgb()
    DisposableEffect(point) {
        val options = MarkerOptions()
        options.position(point)
        options.anchor(0.5f, 1.0f)
        options.icon(pinIcon(context, R.drawable.map_pin_start, pinColor, innerColor))
        options.zIndex(100.0f)
        val marker = map.addMarker(options)
        onDispose { marker?.remove() }
    }
}

/**
 * Connects the view model to TaxiHomeContent and forwards permission results, location-settings
 * requests, tab selection and lifecycle events to it.
 */
@SuppressLint("PotentialBehaviorOverride")
@Composable
fun TaxiHomeView(
    onMenuClick: () -> Unit,
    bottomInset: Int,
    map: GoogleMap?,
    setMapExpanded: (Boolean) -> Unit,
    isTaxiTabSelected: Boolean,
    onTaxiTabSelected: () -> Unit,
    permissionState: LocationPermissionState,
    setPermissionResultCallback: ((Boolean) -> Unit) -> Unit,
    viewModel: TaxiHomeViewModel = hiltViewModel()
) {
    // Registers the permission-result callback once on entry. Its second flag is false here,
    // whereas the my-location button passes true.
    LaunchedEffect(Unit) {
        setPermissionResultCallback { isGranted ->
            viewModel.moveToUserLocation(isGranted, false, true)
        }
    }
    // collectAsState recomposes this function whenever the view model emits a new screen state,
    // translations, reservation or chip text.
    val state by viewModel.state.collectAsState()
    val translations by viewModel.localizationRepository.translations.collectAsState()
    val scope = rememberCoroutineScope()
    val reservation by viewModel.reservation.collectAsState()
    val elriRelText by viewModel.elriRelText.collectAsState()
    // Registered in composition so that requests collected at the later effect can be launched as
    // IntentSender activities, with their results returned to the view model.
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        viewModel.onLocationSettingsResult(result)
    }

    TaxiHomeContent(
        translations = translations,
        state = state,
        bottomInset = bottomInset,
        setMapExpanded = setMapExpanded,
        onMenuClick = onMenuClick,
        reservation = reservation,
        onBackClick = viewModel::onBackButtonClick,
        onMyLocationClick = {
            viewModel.moveToUserLocation(permissionState.hasPermission, true, true)
        },
        onWhereToClick = { viewModel.logEvent("WHERE_TO_BUTTON_CLICKED", scope) },
        map = map,
        onCenterOnUser = { animate ->
            viewModel.moveToUserLocation(permissionState.hasPermission, false, animate)
        },
        onConfirmChooseOnMap = viewModel::onConfirmChooseOnMap,
        reservationUpdates = viewModel.reservationUpdates,
        onCameraIdle = viewModel::choosePlaceOnMapReverseGeocode,
        operationalZones = viewModel.operationalZones,
        onTaxiClassClick = viewModel::onTaxiClassClick,
        onRequestRideClick = viewModel::onRequestRideClick,
        onCalendarClick = viewModel::onCalendarClick,
        elriRelText = elriRelText,
        onElriRelClick = viewModel::onElriRelClick
    )

    // Runs on entry and whenever the tab flag changes; when the taxi tab is not selected it logs
    // the click and selects it, so showing this view always ends with the taxi tab chosen.
    LaunchedEffect(isTaxiTabSelected) {
        if (!isTaxiTabSelected) {
            viewModel.logEvent("TAXI_TAB_CLICKED", scope)
            onTaxiTabSelected()
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // repeatOnLifecycle runs the block each time the lifecycle reaches at least CREATED; because
    // the block returns at once, onLifecycleCreated is effectively a one-shot call per launch of
    // this effect.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.onLifecycleCreated()
        }
    }
    // Collects for as long as this view is composed, launching each emitted settings request
    // through the launcher registered above.
    LaunchedEffect(lifecycle) {
        viewModel.locationSettingsRequests.collect { request ->
            locationSettingsLauncher.launch(request)
        }
    }

    // The system bars are made transparent, and whether a reservation banner is shown is passed
    // through as the status bar's second argument.
    StatusBarAppearance(Color.Transparent, reservation == null)
    NavigationBarAppearance(Color.Transparent, true)
}

/**
 * Stateless content: every value and action arrives as a parameter, and only local layout
 * measurements and map overlay handles are kept in remembered state.
 */
@SuppressLint("PotentialBehaviorOverride")
@Composable
fun TaxiHomeContent(
    translations: Translations,
    state: TaxiHomeState,
    bottomInset: Int,
    setMapExpanded: (Boolean) -> Unit,
    onMenuClick: () -> Unit,
    reservation: ReservationStatus?,
    onBackClick: () -> Unit,
    onMyLocationClick: () -> Unit,
    onWhereToClick: () -> Unit,
    map: GoogleMap?,
    onCenterOnUser: (Boolean) -> Unit,
    onConfirmChooseOnMap: () -> Unit,
    reservationUpdates: SharedFlow<ReservationUpdate>,
    onCameraIdle: (LatLng) -> Unit,
    operationalZones: StateFlow<List<TaxiOperationalZone>>,
    onTaxiClassClick: (Int) -> Unit,
    onRequestRideClick: (String) -> Unit,
    onCalendarClick: () -> Unit,
    elriRelText: String?,
    onElriRelClick: () -> Unit
) {
    // Top to bottom, the column holds the optional reservation banner, the header row, a flexible
    // spacer and the state-specific bottom content.
    Column(modifier = Modifier.fillMaxSize()) {
        // Written by the banner's height callback and later added to the map's top padding.
        val reservationHeight = remember { mutableIntStateOf(0) }
        if (reservation != null) {
            ReservationBanner(translations, reservation, {}, { height -> reservationHeight.intValue = height })
        }

        // onSizeChanged comes before the padding modifiers, so the measured height includes the
        // status-bar inset and the 16dp top padding.
        val headerHeight = remember { mutableIntStateOf(0) }
        Row(
            modifier = Modifier
                .onSizeChanged { headerHeight.intValue = it.height }
                .then(if (reservation == null) Modifier.statusBarsPadding() else Modifier)
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        ) {
            // ChooseOnMap and RideOptions show a back arrow; every other state shows the menu
            // button.
            if (state !is TaxiHomeState.ChooseOnMap && state !is TaxiHomeState.RideOptions) {
                MapIconButton(
                    onClick = onMenuClick,
                    iconRes = R.drawable.ic_burger,
                    backgroundColor = LocalAppColors.current.surface,
                    iconColor = LocalAppColors.current.onSurface
                )
            } else {
                MapIconButton(
                    onClick = onBackClick,
                    iconRes = R.drawable.ic_arrow_back,
                    backgroundColor = LocalAppColors.current.surface,
                    iconColor = LocalAppColors.current.onSurface
                )
                // BackHandler exists only in these two states, so the system back gesture calls
                // onBackClick there and uses its default behaviour elsewhere.
                BackHandler { onBackClick() }
            }

            // The weighted box fills the width left between the two round buttons.
            Box(modifier = Modifier.weight(1f)) {
                AnimatedVisibility(
                    visible = elriRelText != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // AnimatedVisibility keeps its content composed during the fade-out after the
                    // text turns null, so this check is needed to avoid composing AppText with
                    // null and to allow the smart cast.
                    if (elriRelText != null) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .height(44.dp)
                                .clip(CircleShape)
                                .clickableWithoutRipple { onElriRelClick() }
                                .background(LocalAppPalette.current.chipBackground)
                                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AppText(
                                text = elriRelText,
                                color = LocalAppPalette.current.chipContent,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                lineHeight = 12.sp,
                                maxLines = 1
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_up),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 8.dp, bottom = 4.dp)
                                    .rotate(180.0f),
                                tint = Color.White
                            )
                        }
                    }
                }
                // When there is no chip, an empty row with a weighted spacer occupies the box
                // instead.
                if (elriRelText == null) {
                    Row {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }

            MapIconButton(
                onClick = onMyLocationClick,
                iconRes = R.drawable.ic_location_arrow,
                backgroundColor = LocalAppColors.current.surface,
                iconColor = LocalAppColors.current.onSurface
            )
        }

        // Takes all remaining vertical space so the bottom content sits against the bottom edge.
        Spacer(Modifier.weight(1f))

        val context = LocalContext.current
        // Set by each sheet's height callback, or to bottomInset in WhereTo, and used as the map's
        // bottom padding.
        val sheetHeight = remember { mutableIntStateOf(0) }
        // Switching state leaves the old branch's composition, so its Unit-keyed effects run again
        // the next time that branch is entered and its DisposableEffects remove their overlays.
        when (state) {
            TaxiHomeState.Loading -> {}

            is TaxiHomeState.WhereTo -> {
                // The where-to button is shown only when no reservation is active; the map setup
                // below runs either way.
                if (reservation == null) {
                    val buttonText = localizedString(translations, "taxi.map.choose.destination")
                    // With an inset of 100px at density 2.5, the padding is 40dp + 34dp = 74dp.
                    // With no inset it is 10dp, and the navigation-bar padding is added instead.
                    val bottomPadding = if (bottomInset > 0) {
                        with(LocalDensity.current) { bottomInset.toDp() } + 34.dp
                    } else {
                        10.dp
                    }
                    AppButton(
                        onClick = onWhereToClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 80.dp, end = 80.dp, bottom = bottomPadding)
                            .then(if (bottomInset > 0) Modifier else Modifier.navigationBarsPadding()),
                        colors = ButtonDefaults.buttonColors(LocalAppPalette.current.buttonBackground),
                        text = buttonText,
                        height = 54,
                        isLoading = state.isLoading,
                        textColor = LocalAppPalette.current.buttonContent
                    )
                }
                // With no sheet in this state, the map's bottom padding is set to the inset
                // itself, and the map is expanded.
                LaunchedEffect(bottomInset) {
                    setMapExpanded(true)
                    sheetHeight.intValue = bottomInset
                }
                if (map != null) {
                    // Returning true from the marker listener consumes marker taps so the map's
                    // default tap handling does not run, and the empty click listener replaces any
                    // handler left by another branch.
                    LaunchedEffect(Unit) {
                        map.setOnMarkerClickListener { true }
                        map.setOnMapClickListener { }
                        map.setOnMarkerClickListener { true }
                        launch {
                            // Waits briefly before centring with animation, so the first camera
                            // move is not issued at the same moment the branch is composed.
                            delayBriefly()
                            onCenterOnUser(true)
                        }
                    }
                }
            }

            is TaxiHomeState.ChooseOnMap -> {
                // Passes an empty string when no place has been resolved yet, along with the
                // confirm and loading flags from the state.
                ChooseOnMapSheet(
                    translations,
                    { height -> sheetHeight.intValue = height },
                    state.target,
                    state.place?.name ?: "",
                    state.isConfirmEnabled,
                    onConfirmChooseOnMap,
                    state.isLoading
                )
                LaunchedEffect(Unit) { setMapExpanded(false) }
                if (map != null) {
                    LaunchedEffect(Unit) {
                        // Opens on the chosen place without animation if there is one; otherwise
                        // it centres on the user without animation.
                        val place = state.place
                        if (place != null) {
                            map.moveCamera(CameraUpdateFactory.newLatLng(place.latLng))
                        } else {
                            onCenterOnUser(false)
                        }
                    }
                    // Only the Start target draws the operational zones and zone hints; other
                    // targets just reverse-geocode wherever the camera comes to rest.
                    if (state.target == ChooseOnMapTarget.Start) {
                        // Polygon stroke widths are in pixels, so 2dp is converted with the
                        // current density.
                        val strokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
                        val zonePolygons = remember { mutableStateOf(emptyList<Polygon>()) }
                        LaunchedEffect(operationalZones) {
                            // Each emission removes the previously drawn polygons before adding
                            // new ones, so only the latest set of zones is ever on the map.
                            operationalZones.collect { zones ->
                                zonePolygons.value.forEach { it.remove() }
                                zonePolygons.value = zones.map { zone ->
                                    map.addPolygon(PolygonOptions().addAll(zone.points).strokeWidth(strokeWidth))
                                }
                            }
                        }
                        // Remembered so the same hint controller persists across recompositions
                        // and can be cleared on dispose.
                        val zoneHints = remember { ZoneHintController() }
                        LaunchedEffect(operationalZones) {
                            // On every camera idle the hints are refreshed against the latest
                            // zones value, and then the centre is reported for reverse geocoding.
                            map.cameraIdleEvents().collect {
                                val target = map.cameraPosition.target
                                zoneHints.update(context, target, operationalZones.value)
                                onCameraIdle(target)
                            }
                        }
                        // Runs when the Start branch leaves composition or the zones flow instance
                        // changes, clearing the hints and every polygon drawn.
                        DisposableEffect(operationalZones) {
                            onDispose {
                                zoneHints.clear()
                                zonePolygons.value.forEach { it.remove() }
                            }
                        }
                        LaunchedEffect(Unit) {
                            // Hints hide as soon as the camera starts moving and are redrawn by
                            // the idle handler above.
                            map.setOnCameraMoveListener { zoneHints.hide() }
                        }
                    } else {
                        LaunchedEffect(Unit) {
                            // Replaces the hint-hiding move listener that the Start target may
                            // have left on the shared map.
                            map.setOnCameraMoveListener { }
                            map.cameraIdleEvents().collect {
                                onCameraIdle(map.cameraPosition.target)
                            }
                        }
                    }
                    // Resets the click listeners on every entry into this branch, whichever target
                    // is chosen.
                    LaunchedEffect(Unit) {
                        map.setOnMapClickListener { }
                        map.setOnMarkerClickListener { true }
                    }
                }
            }

            is TaxiHomeState.RideOptions -> {
                // The sheet receives the classes, places, selection and scheduling fields, and
                // reports its height back through the callback.
                RideOptionsSheet(
                    translations,
                    state.taxiClasses,
                    state.places,
                    state.selectedClassId,
                    onRequestRideClick,
                    { height -> sheetHeight.intValue = height },
                    onTaxiClassClick,
                    state.isLoading,
                    state.isScheduleAvailable,
                    onCalendarClick,
                    state.scheduledDate,
                    state.scheduledTime
                )
                LaunchedEffect(Unit) { setMapExpanded(false) }
                if (map != null) {
                    // Recentres after a short delay whenever the route or the list of places
                    // changes.
                    LaunchedEffect(state.route, state.places) {
                        delayBriefly()
                        onCenterOnUser(true)
                    }
                    val pinColor = LocalAppColors.current.primary.toArgb()
                    val innerColor = Color.White.toArgb()
                    // places must be non-empty, because first() and last() throw on an empty list.
                    // The first place is the start, the last is the destination and any in between
                    // are waypoints.
                    val startPlace = state.places.first()
                    // zIndex 1000 keeps the start pin above every other overlay added by this
                    // screen.
                    DisposableEffect(startPlace) {
                        val options = MarkerOptions()
                        options.position(startPlace.latLng)
                        options.anchor(0.5f, 1.0f)
                        options.icon(pinIcon(context, R.drawable.map_pin_start, pinColor, innerColor))
                        options.zIndex(1000.0f)
                        val marker = map.addMarker(options)
                        onDispose { marker?.remove() }
                    }
                    // Label over the start pin with the arrival time of the selected taxi class.
                    DisposableEffect(startPlace, state.taxiClasses, state.selectedClassId) {
                        // Stays null when no class matches selectedClassId or its eta is empty, so
                        // in those cases no label is added.
                        var timeMarker: Marker? = null
                        val selectedClass = state.taxiClasses.firstOrNull { it.id == state.selectedClassId }
                        if (selectedClass != null) {
                            val eta = selectedClass.eta
                            if (eta.isNotEmpty()) {
                                // The layout is inflated without a parent. measure(0, 0) passes
                                // UNSPECIFIED specs so the view takes its natural size, and layout
                                // plus draw then paint it into a same-sized bitmap.
                                val view = LayoutInflater.from(context)
                                    .inflate(R.layout.taxi_map_request_ride_start_icon, null)
                                view.findViewById<TextView>(R.id.time)?.text = eta
                                view.measure(0, 0)
                                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                                val bitmap = Bitmap.createBitmap(
                                    view.measuredWidth,
                                    view.measuredHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(bitmap)
                                // Colour 0 is fully transparent, so the areas the layout leaves
                                // undrawn stay see-through around the label.
                                canvas.drawColor(0)
                                view.draw(canvas)
                                val icon = BitmapDescriptorFactory.fromBitmap(
                                    BitmapDrawable(view.resources, bitmap).toBitmap()
                                )
                                val options = MarkerOptions()
                                options.position(startPlace.latLng)
                                // The label uses the same anchor and zIndex as the start pin, so
                                // it sits on the same point.
                                options.anchor(0.5f, 1.0f)
                                options.icon(icon)
                                options.zIndex(1000.0f)
                                timeMarker = map.addMarker(options)
                            }
                        }
                        onDispose { timeMarker?.remove() }
                    }
                    // Drops the start and the destination; for example, four places give two
                    // waypoint markers, and two places give none.
                    val waypoints = remember(state.places) {
                        state.places.drop(1).dropLast(1).map { it.latLng }
                    }
                    // Each call adds its own DisposableEffect, so a waypoint's marker goes away
                    // when that point leaves the list.
                    for (point in waypoints) {
                        addWaypointMarker(map, point)
                    }
                    val destination = remember(state.places) { state.places.last().latLng }
                    addDestinationMarker(map, destination)
                    // Redrawn only when the route list changes by equality.
                    addRoutePolyline(map, state.route)
                }
            }

            is TaxiHomeState.SearchingDriver -> {
                // Shows elapsed and total seconds while a driver is searched for; the map shows
                // the same pin layout as RideOptions.
                SearchingDriverSheet(
                    translations,
                    { height -> sheetHeight.intValue = height },
                    state.elapsedSeconds,
                    state.totalSeconds
                )
                if (map != null) {
                    LaunchedEffect(Unit) {
                        delayBriefly()
                        onCenterOnUser(true)
                    }
                    // points must be non-empty; the first and last points become the origin and
                    // destination, and the points in between become waypoints.
                    addOriginMarker(map, state.points.first())
                    val waypoints = remember(state.points) { state.points.drop(1).dropLast(1) }
                    for (point in waypoints) {
                        addWaypointMarker(map, point)
                    }
                    addDestinationMarker(map, state.points.last())
                    // The route polyline stays on screen for the whole search.
                    addRoutePolyline(map, state.route)
                }
                LaunchedEffect(Unit) { setMapExpanded(false) }
            }

            is TaxiHomeState.ActiveRide -> {
                // The sheet gets the ride, status, driver info, live driver location and places.
                ActiveRideSheet(
                    translations,
                    { height -> sheetHeight.intValue = height },
                    state.ride,
                    state.status,
                    state.driverInfo,
                    state.driverLocation,
                    state.places
                )
                if (map != null) {
                    // Recentres after a short delay whenever the places or the ride status change.
                    LaunchedEffect(state.places, state.status) {
                        delayBriefly()
                        onCenterOnUser(true)
                    }
                    // While the status is RideAccepted or DriverArrived only the origin pin is
                    // shown; in every other status the remaining waypoints and the destination are
                    // shown.
                    if (state.status != RideStatus.RideAccepted && state.status != RideStatus.DriverArrived) {
                        val waypoints = remember(state.places, state.currentPlaceIndex) {
                            // With five places and currentPlaceIndex 2, drop(1) keeps places 1 to
                            // 4 and dropLast(1) leaves 1 to 3, giving three waypoint pins.
                            // Kotlin's drop rejects a negative count, so the index must be at
                            // least 1 here.
                            state.places.drop(state.currentPlaceIndex - 1).dropLast(1).map { it.location.latLng }
                        }
                        for (point in waypoints) {
                            addWaypointMarker(map, point)
                        }
                        addDestinationMarker(map, state.places.last().location.latLng)
                    } else {
                        addOriginMarker(map, state.places.first().location.latLng)
                    }
                    // The route is drawn only while the status is RideAccepted or RideStarted.
                    if (state.status == RideStatus.RideAccepted || state.status == RideStatus.RideStarted) {
                        addRoutePolyline(map, state.route)
                    }
                    // Held in state so that storing the created marker re-runs the position effect
                    // below.
                    val driverMarker = remember { mutableStateOf<Marker?>(null) }
                    // The taxi marker stays hidden until its icon has been loaded.
                    DisposableEffect(Unit) {
                        val options = MarkerOptions()
                        options.position(state.ride.driverLocation.latLng)
                        options.anchor(0.5f, 1.0f)
                        options.zIndex(101.0f)
                        options.visible(false)
                        val marker = map.addMarker(options)
                        if (marker != null) {
                            marker.tag = "taxi"
                        }
                        driverMarker.value = marker
                        loadMarkerIcon(context, state.ride.carIconUrl) { icon ->
                            marker?.setIcon(icon)
                            marker?.isVisible = true
                        }
                        onDispose { marker?.remove() }
                    }
                    // Keyed on both the marker and the live location, so the first run places the
                    // new marker at the current position and later runs move it with each location
                    // update.
                    LaunchedEffect(driverMarker.value, state.driverLocation.latLng) {
                        driverMarker.value?.position = state.driverLocation.latLng
                    }
                }
                // Collapses the map when the ride branch is entered.
                LaunchedEffect(Unit) { setMapExpanded(false) }
            }

            else -> {}
        }

        if (map != null) {
            // Keeps the map's visible area clear of the header, the banner and the bottom sheet.
            LaunchedEffect(sheetHeight.intValue, headerHeight.intValue, reservationHeight.intValue) {
                // With a 200px header and a 120px banner the top padding is 320px, and at density
                // 2.75 the 8dp side padding becomes 22px; the bottom padding is the reported sheet
                // height.
                val topPadding = headerHeight.intValue + reservationHeight.intValue
                val sidePadding = dpToPx(8.0f, context).toInt()
                map.setPadding(sidePadding, topPadding, sidePadding, sheetHeight.intValue)
            }
            LaunchedEffect(Unit) {
                // Collected once while a map is present; each update draws itself onto the map
                // through showOn.
                reservationUpdates.collect { update ->
                    update.showOn(map, context)
                }
            }
        }
    }
}
