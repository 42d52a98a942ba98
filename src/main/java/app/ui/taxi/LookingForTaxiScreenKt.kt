/*
 * Shows a white, top-rounded bottom sheet while a taxi is being searched for, with a title, an
 * elapsed-time label and two cancel controls. LookingForTaxiScreen supplies the cancel action
 * through the view model's navigator, and LookingForTaxiContent draws the sheet and reports its
 * measured height through onSelected. The time label reads a state holder remembered per rideId,
 * and an ElapsedTimerCounter started in a DisposableEffect writes into that same holder.
 */
package app.ui.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.gesture.clickableWithoutRipple
import app.theme2.AppTheme
import app.theme2.BrandColors
import core.data.localization.Localization
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import cancelride.buildRoute
import formatting.formatSeconds

/**
 * Passes rideId to the content for the timer, but builds the cancel route from cancelRideId, so
 * the two ids are kept apart. The default view model comes from viewModel(), scoped to the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun LookingForTaxiScreen(
    localization: Localization,
    onSelected: (Int) -> Unit,
    rideId: Int,
    cancelRideId: Int,
    model: LookingForTaxiViewModel = viewModel()
) {
    LookingForTaxiContent(
        localization = localization,
        onSelected = onSelected,
        rideId = rideId,
        onCancelClick = {
            model.navigator.sendEvent(CancelTaxiRideArgs(cancelRideId).buildRoute())
        }
    )
}

/**
 * Takes no view model, so the cancel behaviour is whatever lambda the caller passes.
 */
@Composable
fun LookingForTaxiContent(
    localization: Localization,
    onSelected: (Int) -> Unit,
    rideId: Int,
    onCancelClick: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .onSizeChanged {
                // onSizeChanged runs after the first layout and again on each size change, and
                // passes the height in pixels. Because it comes after padding(top = 4.dp) in the
                // chain, that padding is not counted, but the navigation bar padding inside the
                // Column is.
                onSelected(it.height)
            },
        color = Color.White
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 16.dp)
            ) {
                // Weight 1f gives the title all width left after the timer label is measured, so
                // the label keeps its own width at the end of the row.
                LatoItem(
                    text = resolveString(localization, "taxi.ride.title.looking"),
                    modifier = Modifier.weight(1f),
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )

                // Keyed on rideId so a new ride gets a fresh state holder; the text is seeded with
                // the formatted seconds of rideId and then overwritten by the timer through the same
                // state.
                val rideIdString = remember(rideId) {
                    // Runs only on the first composition and whenever rideId changes, not on every
                    // recomposition.
                    mutableStateOf("%s".formatSeconds(rideId))
                }

                LatoItem(
                    text = rideIdString.value,
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )

                // Background thread bound to this composition; stopped when it leaves.
                DisposableEffect(rideId) {
                    // Each run of the effect makes a new counter from rideId and the same state
                    // object the label reads, so the counter's writes recompose the label.
                    val timer = ElapsedTimerCounter(rideId, rideIdString)
                    timer.start()
                    // Cancelling on dispose stops the timer when the screen leaves or rideId
                    // changes; without it the thread would outlive the composition and keep
                    // writing to a dropped state.
                    onDispose { timer.cancel() }
                }
            }
            // Full-width line under the header row that separates it from the cancel controls.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = BrandColors.DividerColor
            )
            Spacer(Modifier.height(40.dp))
            Row {
                // This spacer and the one after the box have equal weight, so the circle sits
                // centred horizontally.
                Spacer(Modifier.weight(1f))
                // Clipping before background makes the 62dp fill circular. Tapping the circle and
                // tapping the text below both call onCancelClick, so either one starts the same
                // navigation.
                Box(
                    modifier = Modifier
                        .size(62.dp)
                        .clip(CircleShape)
                        .background(BrandColors.Palette23)
                        .clickableWithoutRipple(
                            onClick = { onCancelClick() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription is null, so accessibility services skip the icon, and the
                    // cancel text below carries the label.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.size(23.dp),
                        tint = BrandColors.Palette08
                    )
                }
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(5.dp))
            Row {
                Spacer(Modifier.weight(1f))
                // heightIn keeps this tap area at least 40dp tall even if the text is shorter.
                Box(
                    modifier = Modifier
                        .heightIn(min = 40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickableWithoutRipple(
                            onClick = { onCancelClick() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    LatoItem(
                        text = resolveString(localization, "taxi.ride.cancel"),
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        color = BrandColors.Palette08,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 19.sp,
                        maxLines = 1,
                    )
                }
                Spacer(Modifier.weight(1f))
            }
            // Bottom spacing above the navigation bar inset.
            Spacer(Modifier.height(19.dp))
        }
    }
}
