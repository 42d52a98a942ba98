/*
 * Builds the home screen: a modal drawer holding the sidebar, over whichever flow screen (sharing,
 * taxi or rental) is selected, plus a bottom bar for switching between flows. HomeRoute keeps the
 * selected flow in saveable state and pushes each change into the view model's booking source. On
 * first composition it picks a default flow from the rider settings' control flows. Once zone
 * settings arrive, it either requests the location permission or marks loading. A granted result
 * first runs the action a flow screen registered, and the loading flag then triggers a one-time
 * notification permission request on API 33 and up.
 */
package app.home

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import tormevan.core.ui.permissions.rememberPermissionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import navresult.NavigationResult
import app.theme2.AppTheme
import app.theme2.BackgroundColor
import app.theme2.InactiveColor
import app.theme2.ScrimColor
import app.ui.sidebar.SidebarScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import core.data.localization.Localization
import app.gesture.clickable
import app.gesture.consumeAllPointerEvents
import app.gesture.observe
import app.gesture.shadowWithElevation
import tormevan.app.data.app.ControlFlow
import tormevan.app.ui.screens.home.HomeViewModel
import tormevan.app.ui.screens.home.rental.RentalScreen
import tormevan.app.ui.screens.home.sharing.SharingScreen
import tormevan.app.ui.screens.home.taxi.TaxiScreen
import tormevan.app.ui.screens.sidebar.SidebarViewModel
import coil.compose.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import qickscooters.app.R
import androidx.compose.material.DrawerValue as SwipeState
import androidx.compose.material.ModalDrawer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material.rememberDrawerState

/**
 * Both view models default to Hilt instances, so callers such as tests can pass their own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeRoute(
    model: HomeViewModel = hiltViewModel(),
    model1: SidebarViewModel = hiltViewModel(),
) {
    val drawerState = rememberDrawerState(SwipeState.Closed)

    // Recomputed whenever the drawer's current or target value changes, so it is true while the
    // drawer is open or animating toward open; because it gates drawer gestures, a closed drawer
    // cannot be swiped open and opens only through navDrawerRequests.
    var isDrawerOpen by remember(drawerState.currentValue, drawerState.targetValue) {
        mutableStateOf(
            drawerState.currentValue == SwipeState.Open ||
                drawerState.targetValue == SwipeState.Open,
        )
    }

    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The rider's location observer follows home's lifecycle, as it followed the map's.
    DisposableEffect(lifecycle) {
        // Keying on lifecycle removes the observer when HomeRoute leaves composition or the
        // lifecycle owner changes, so the provider never stays attached to an old lifecycle.
        lifecycle.addObserver(model.locationProvider)
        onDispose { lifecycle.removeObserver(model.locationProvider) }
    }

    // Null means no flow is chosen yet, and then no flow screen, burger or switcher bar is shown;
    // rememberSaveable keeps the choice across configuration changes.
    var flowClickEvent by rememberSaveable {
        mutableStateOf<FlowType?>(null)
    }

    LaunchedEffect(flowClickEvent) {
        // Only a non-null choice that differs from the booking source's value resets it, clearing
        // before assigning; switching from TAXI to SHARING drops the old state, while re-selecting
        // the same flow keeps it.
        if (flowClickEvent != null && flowClickEvent != model.bookingSource.value) {
            model.bookingSource.clear()
            model.bookingSource.value = flowClickEvent!!
        }
    }

    // Only ever set to true, by onLocationPermissionResolved; the notification permission effect
    // below waits on it.
    var isLoading by rememberSaveable {
        mutableStateOf(false)
    }

    ModalDrawer(
        drawerContent = {
            SidebarScreen(
                model1,
                {
                    scope.launch {
                        drawerState.close()
                    }
                },
                flowClickEvent?.value.orEmpty(),
            )
        },
        drawerState = drawerState,
        scrimColor = ScrimColor.copy(alpha = 0.8f),
        gesturesEnabled = isDrawerOpen,
    ) {
        val localization by model.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
        val isFlowSwitcherEnabled by model.isFlowSwitcherEnabled.collectAsStateWithLifecycle()
        val riderSettings by model.riderSettingsRepository.getSettingsState().collectAsStateWithLifecycle()
        // Null until rider settings load; it drives both the switcher bar and the first-launch
        // default selection.
        val flows = remember(riderSettings) {
            riderSettings?.controlFlows
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Height in pixels reported by FlowList's onSizeChanged and passed to flow screens; it
            // is reset to 0 whenever the bar is hidden.
            var bottomBarHeight by remember {
                mutableIntStateOf(0)
            }
            val zone by model.bookingSource.state.collectAsStateWithLifecycle()
            var followLocation by remember {
                mutableStateOf(true)
            }
            // While followLocation is true and a zone exists, the location flow is collected; the
            // first non-null location sets it false, which drops this collection from composition
            // for good, as the flag is never set back.
            if (followLocation && zone != null) {
                val location by model.locationProvider.locationFlow.collectAsStateWithLifecycle()
                LaunchedEffect(location) {
                    if (location != null) {
                        followLocation = false
                    }
                }
            }

            // Set true only when the user picks a flow from the bar; only TaxiScreen receives it.
            var flowSwitched by rememberSaveable {
                mutableStateOf(false)
            }
            // Action to run once the location permission has been granted.
            var pendingLocationAction by remember(flowClickEvent) {
                // Keyed on the selected flow, so switching flows resets it to a no-op and an
                // action registered by one flow never runs in another; sharing and taxi screens
                // set it through their last argument.
                mutableStateOf<() -> Unit>({})
            }
            // Remembered without keys so the same lambda is kept across recompositions; it marks
            // loading whether or not the permission was granted.
            val onLocationPermissionResolved: () -> Unit = remember {
                {
                    scope.launch {
                        isLoading = true
                    }
                }
            }
            // On a grant the pending action runs first and loading is marked after it; on a denial
            // only loading is marked.
            val locationPermissionState = rememberPermissionState(
                "android.permission.ACCESS_FINE_LOCATION",
                model::setNeverAskAgainLocationPermission,
                model::resetNeverAskAgainLocationPermission,
                { granted: Boolean ->
                    if (granted) {
                        pendingLocationAction()
                    }
                    onLocationPermissionResolved()
                },
            )

            // Stays null until the repository first emits, so the permission check below waits for
            // zone settings.
            val zoneSettings by model.zoneRepository.observe().collectAsStateWithLifecycle(initialValue = null)
            if (zoneSettings != null) {
                // Keyed on Unit, so it runs once while zoneSettings stays non-null: an existing
                // grant resolves at once, otherwise the result callback above resolves after the
                // system dialog.
                LaunchedEffect(Unit) {
                    if (locationPermissionState.isGranted) {
                        onLocationPermissionResolved()
                    } else {
                        locationPermissionState.request()
                    }
                }
            }

            // A null selection renders no flow screen; RentalScreen gets no pending-action setter
            // and no flowSwitched flag.
            when (flowClickEvent) {
                FlowType.SHARING -> SharingScreen(
                    model::refreshZone,
                    bottomBarHeight,
                    zone,
                    model::onMyLocationClick,
                    locationPermissionState,
                    { action -> pendingLocationAction = action },
                )

                FlowType.TAXI -> TaxiScreen(
                    model::refreshZone,
                    bottomBarHeight,
                    zone,
                    model::onMyLocationClick,
                    flowSwitched,
                    {},
                    locationPermissionState,
                    { action -> pendingLocationAction = action },
                )

                FlowType.RENTAL -> RentalScreen(
                    model::refreshZone,
                    bottomBarHeight,
                    zone,
                    model::onMyLocationClick,
                    locationPermissionState = locationPermissionState,
                )

                else -> {}
            }

            // The burger over each flow's map opens the sidebar.
            if (flowClickEvent != null) {
                // No indication is passed, so tapping the burger shows no ripple.
                Image(
                    painter = painterResource(R.drawable.ic_burger),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .testTag("homeBurger")
                        .clickable(indication = null, onClick = OpenDrawerRefA(model)),
                )
            }

            // The bar needs the switcher enabled, a selected flow and at least two control flows;
            // with a single flow the else branch runs and the height becomes 0.
            if (isFlowSwitcherEnabled && flowClickEvent != null && (flows != null && flows.size > 1)) {
                FlowList(
                    localization = localization,
                    list = flows,
                    clickEventFlow = flowClickEvent,
                    removeLastFlowFromList = { type ->
                        flowSwitched = true
                        flowClickEvent = type
                    },
                    returnBack = { height ->
                        bottomBarHeight = height
                    },
                )
            } else {
                // Writing this during composition stops flow screens from reserving space for a
                // bar that is no longer shown.
                bottomBarHeight = 0
            }
        }

        // Plain remember, so it resets if HomeRoute is recreated, but the elvis below keeps a
        // saved selection in that case.
        var isFirstLaunch by remember {
            mutableStateOf(true)
        }
        LaunchedEffect(flows, lifecycle, isFirstLaunch) {
            if (isFirstLaunch && flows != null) {
                // An existing selection wins; otherwise defaultFlow's result is matched to a
                // FlowType by its type string, and no match leaves the selection null while
                // isFirstLaunch still turns false.
                flowClickEvent = flowClickEvent ?: model.defaultFlow(flows)?.let { flow -> FlowType.entries.find { it.value == flow.type } }
                isFirstLaunch = false
            }
        }

        // Rider settings' message is shown once per distinct value.
        showToast(riderSettings?.message)
    }

    LaunchedEffect(Unit) {
        model.navDrawerRequests.collect {
            // Setting the flag before opening enables gestures during the animation; open runs in
            // a child coroutine so the collector keeps receiving requests.
            isDrawerOpen = true
            launch {
                drawerState.open()
            }
        }
    }

    // Registered only while the drawer is open or opening, so back closes the drawer before it can
    // leave the screen.
    if (drawerState.targetValue == SwipeState.Open) {
        BackHandler {
            scope.launch {
                drawerState.close()
            }
        }
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33; below that the state is null
    // and the effect below returns at once.
    val postNotificationPermissionState = if (Build.VERSION.SDK_INT >= 33) {
        rememberPermissionState(
            Manifest.permission.POST_NOTIFICATIONS,
            model::setNeverAskAgainPostNotificationPermission,
            model::resetNeverAskAgainPostNotificationPermission,
            { _: Boolean -> },
        )
    } else {
        null
    }

    // Saveable so the notification request is made at most once, even across configuration
    // changes.
    var permissionRequested by rememberSaveable {
        mutableStateOf(false)
    }

    // Restarts when isLoading turns true; it reads the current zone settings once and requests
    // only if the permission is missing, never-ask-again is unset and no request was made yet.
    LaunchedEffect(postNotificationPermissionState, isLoading) {
        if (postNotificationPermissionState == null) return@LaunchedEffect
        if (!isLoading) return@LaunchedEffect

        val settings = model.zoneRepository.observe().first()
        if (!postNotificationPermissionState.isGranted &&
            !settings.neverAskAgainPostNotificationPermission
        ) {
            if (!permissionRequested) {
                postNotificationPermissionState.request()
                permissionRequested = true
            }
        }
    }

    LaunchedEffect(lifecycle) {
        // Both collections run only while the screen is at least STARTED and restart on each
        // return to it; a card-added result for this back stack entry calls onPaymentCardAdded.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            model.navigationResults.getSavedStateHandleFromBackStackEntrySafely("homeRoute").observe(
                NavigationResult.AddPaymentCardNavigationResult,
                this,
                { model.onPaymentCardAdded() },
            )
            launch {
                model.observeUpdates(this@repeatOnLifecycle)
            }
        }
    }

    // Runs once when HomeRoute enters composition.
    LaunchedEffect(Unit) {
        launch {
            model.restartCollection()
        }
    }
}

@Composable
fun BoxScope.FlowList(
    localization: Localization,
    list: List<ControlFlow>,
    clickEventFlow: FlowType?,
    removeLastFlowFromList: (FlowType) -> Unit,
    returnBack: (Int) -> Unit,
) {
    // Below API 28 the standard shadow is used, from 28 shadowWithElevation; the clip comes after
    // the shadow so it is not cut off, and consumeAllPointerEvents keeps taps on the bar from
    // reaching the map beneath.
    val barModifier = Modifier
        .align(Alignment.BottomCenter)
        .then(
            if (Build.VERSION.SDK_INT < 28) {
                Modifier.shadow(10.dp, RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
            } else {
                shadowWithElevation(14f)
            },
        )
        .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
        .consumeAllPointerEvents()
        .background(BackgroundColor)
        .fillMaxWidth()
        .onSizeChanged { size -> returnBack(size.height) }

    Row(
        modifier = barModifier.fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp),
    ) {
        // Flows whose type matches no FlowType are skipped; each remaining item has weight 1f, so
        // items share the width evenly.
        list.forEach { flow ->
            val type = FlowType.entries.find { type ->
                type.value == flow.type
            }
            if (type != null) {
                val title = localization.translate(flow.localizationKey)
                val isSelected = clickEventFlow == type
                val itemColor = if (isSelected) {
                    AppTheme.colors.primary
                } else {
                    InactiveColor
                }
                // Only unselected items are clickable, with an unbounded 50 dp ripple; tapping the
                // selected one does nothing.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            if (!isSelected) {
                                val ripple = ripple(
                                    bounded = false,
                                    radius = 50.dp,
                                    color = AppTheme.colors.primary.copy(alpha = 0.2f).compositeOver(BackgroundColor),
                                )
                                Modifier.clickable(
                                    indication = ripple,
                                    onClick = { removeLastFlowFromList(type) },
                                )
                            } else {
                                Modifier
                            },
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The remote icon is tinted with the same colour as the title, so selection
                    // shows on both.
                    AsyncImage(
                        model = flow.iconUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 19.dp)
                            .size(30.dp),
                        colorFilter = ColorFilter.tint(itemColor),
                    )
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = 6.dp, bottom = 4.dp),
                        color = itemColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Keyed on message, so a recomposition with the same text shows no second toast, null shows
 * nothing, and a toast appears again only after the message changes.
 */
@Composable
fun showToast(message: String?) {
    val context = LocalContext.current
    LaunchedEffect(message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
