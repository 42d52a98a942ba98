/*
 * Shows the rider's scheduled rides as a sheet and registers it as a navigation route.
 * TaxiElriRelRoute collects localization and the elriRel flow from the view model and passes them
 * into ElriRelSheet, which holds no state of its own. A null list shows a spinner. A non-null list
 * shows one row per ride, and a ride's icon hands its rideId to model.onCancelRide. The route also
 * watches its own saved-state handle and reloads the rides through loadElriRel when a result
 * arrives, and back pops the route. The string "taxiElriRelRoute" must match in the graph entry,
 * the saved-state lookup and the back-stack pop.
 */
package app.elrirel

import androidx.activity.compose.BackHandler

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text as AppText
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.observe
import app.navigation.NavigationAction
import app.theme2.BrandColors
import core.data.localization.Localization
import core.ui.base.BaseViewModel
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.data.taxi.ScheduledRide
import tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel

/**
 * A null rides list means loading. An empty non-null list shows only the top divider and the
 * bottom spacer inside a 200dp minimum height, with no rows.
 */
@Composable
fun ElriRelSheet(
    localization: Localization,
    rides: List<ScheduledRide>?,
    onSelected: (Int) -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        // Drag handle of the sheet
        Box(
            Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.Black.copy(alpha = 0.2f), CircleShape)
        )
        Spacer(Modifier.height(6.dp))
        // Clipping comes before background, so the white fill follows the rounded top corners.
        // animateContentSize smooths height changes when the list replaces the spinner or the
        // number of rows changes.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)
                .animateContentSize()
        ) {
            AppText(
                text = resolveString(localization, "taxi.scheduled.ride.title"),
                modifier = Modifier.padding(start = 24.dp, top = 22.dp, end = 24.dp),
                color = BrandColors.Palette05,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 32.sp,
                style = MaterialTheme.typography.h5
            )
            Box {
                // Shown while the rides are still loading
                androidx.compose.animation.AnimatedVisibility(
                    visible = rides == null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 200.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
                // The 300ms delay lets the spinner start fading out before the list fades in,
                // because both sit stacked in the same Box.
                androidx.compose.animation.AnimatedVisibility(
                    visible = rides != null,
                    enter = fadeIn(tween(delayMillis = 300)),
                    exit = fadeOut()
                ) {
                    // AnimatedVisibility keeps composing its content while the exit fade runs, so
                    // rides can already be null here. The smart-cast check then renders nothing
                    // instead of failing.
                    if (rides != null) {
                        // The same 200dp minimum as the spinner box keeps the sheet from jumping
                        // in height when a short list replaces the spinner.
                        Column(Modifier.heightIn(min = 200.dp)) {
                            Divider(
                                modifier = Modifier.padding(start = 24.dp, top = 15.dp, end = 24.dp),
                                color = BrandColors.Palette13
                            )
                            // Each ride adds a row followed by a divider, so three rides draw four
                            // dividers counting the one above.
                            for (ride in rides) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // weight(1f) gives the three texts whatever width the icon
                                    // button leaves, so long place names wrap to at most two lines
                                    // instead of pushing the icon off the row.
                                    Column(
                                        Modifier
                                            .padding(start = 24.dp, top = 10.dp, bottom = 10.dp)
                                            .weight(1f)
                                    ) {
                                        AppText(
                                            text = ride.startPlace,
                                            color = BrandColors.Palette05,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 19.sp,
                                            maxLines = 2,
                                            style = MaterialTheme.typography.h5
                                        )
                                        AppText(
                                            text = ride.endPlace,
                                            color = BrandColors.Palette05,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 19.sp,
                                            maxLines = 2,
                                            style = MaterialTheme.typography.h5
                                        )
                                        AppText(
                                            text = ride.dateInfo,
                                            color = BrandColors.Palette08,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 16.sp,
                                            maxLines = 2,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                    // The click lambda is remembered with onSelected and ride as
                                    // keys, so it is rebuilt only when the callback or that ride
                                    // changes. It reports the ride's rideId, not its position in
                                    // the list.
                                    IconButton(
                                        onClick = remember(onSelected, ride) { { onSelected(ride.rideId) } },
                                        modifier = Modifier.padding(end = 12.dp),
                                    ) {
                                        Icon(painterResource(R.drawable.ic_cancel), null, tint = BrandColors.Palette08)
                                    }
                                }
                                Divider(
                                    modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                                    color = BrandColors.Palette13
                                )
                            }
                            Spacer(Modifier.height(20.dp))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun TaxiElriRelRoute(model: TaxiElriRelViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // localization updates pause while the screen is in the background.
    val localization by model.localizationManager.localizationFlow().collectAsStateWithLifecycle()
    // This nullable state drives the spinner-or-list switch in ElriRelSheet.
    val rides by model.elriRel.collectAsStateWithLifecycle()
    // The bound reference model::onCancelRide receives the Int rideId chosen in a row.
    ElriRelSheet(localization, rides, model::onCancelRide)
    // Reacts to the result delivered by the cancel booking screen
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the route enters composition, and the effect's
        // coroutine scope is passed as this. The callback ignores the delivered value and just
        // reloads the ride list.
        model.navigator.getSavedStateHandle("taxiElriRelRoute").observe(
            object : BaseViewModel.StateKey { override val key = "TaxiCancelScheduledRideResult" },
            this,
            { model.loadElriRel() }
        )
    }
    BackHandler {
        // The true flag pops "taxiElriRelRoute" itself as well as anything above it, so
        // back closes this sheet.
        model.navigator.sendEvent(NavigationAction.PopBackStackUpToAction("taxiElriRelRoute", true))
    }
}

/** The rider's scheduled rides, a sheet over home; a ride's cancel icon opens the cancel booking dialog. */
fun NavGraphBuilder.taxiElriRelGraph() {
    // This route string must stay identical to the literals used in TaxiElriRelRoute for the
    // saved-state handle and PopBackStackUpToAction.
    composable(route = "taxiElriRelRoute") {
        TaxiElriRelRoute()
    }
}
