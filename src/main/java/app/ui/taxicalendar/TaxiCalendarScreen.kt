/*
 * Renders a sheet for booking a ride for later, with a title, a date wheel and a time wheel framed
 * by divider lines, and choose and cancel buttons. TaxiCalendarScreen collects the localization
 * and both selected indices from the view model as lifecycle-aware state. It passes them, with the
 * date and time lists from the model's args, into the stateless TaxiCalendarContent, whose
 * callbacks all lead back to the view model. The date wheel has an extra first row for "now", and
 * while that row is selected the time wheel is replaced by an empty spacer. A NavGraphBuilder
 * extension registers the screen under a route with one path argument.
 */
package app.ui.taxicalendar

import androidx.activity.compose.BackHandler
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
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import core.data.localization.Localization
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import core.ui.base.resolveString
import app.ui.components2.StyledSurface
import app.ui.components2.WheelPicker

/**
 * Holds no state of its own: each wheel shows the index it is given and reports changes only
 * through the callbacks. The caller must pass the new index back in for a wheel to stay where the
 * user scrolled it.
 */
@Composable
fun TaxiCalendarContent(
    localization: Localization,
    scheduledDates: List<ScheduledDate>,
    scheduledTimes: List<ScheduledTime>,
    selectedDateIndex: Int,
    selectedTimeIndex: Int,
    onDateSelected: (Int) -> Unit,
    onTimeSelected: (Int) -> Unit,
    onCancelClick: () -> Unit,
    onChooseClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Drag handle above the sheet
        Spacer(
            modifier = Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.DarkGray.copy(alpha = 0.2f), CircleShape)
        )
        // Keeps a 6 dp gap between the drag handle and the sheet's rounded top.
        Spacer(modifier = Modifier.height(6.dp))
        // The clip comes before the background so the white fill takes the rounded top corners.
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)
                .navigationBarsPadding()
        ) {
            Text(
                text = resolveString(localization, "taxi.scheduled.ride.choose.time"),
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = BrandColors.Palette05,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 32.sp,
                style = MaterialTheme.typography.h5
            )
            // The Box stacks the divider band under the row of wheels, and both are centred in the
            // fixed 176 dp height.
            Box(
                modifier = Modifier
                    .padding(top = 29.dp)
                    .height(176.dp),
                contentAlignment = Alignment.Center
            ) {
                // Lines framing the selected row of both pickers
                Column(modifier = Modifier) {
                    Divider(modifier = Modifier.fillMaxWidth(), color = Color.DarkGray.copy(alpha = 0.2f))
                    // The band is as tall as this 35 dp spacer plus the two divider lines. It is
                    // set apart from the wheels' own row height, so changing one does not change
                    // the other.
                    Spacer(modifier = Modifier.height(35.dp))
                    Divider(modifier = Modifier.fillMaxWidth(), color = Color.DarkGray.copy(alpha = 0.2f))
                }
                // Each wheel gets weight 1f, so each takes half the width. When the time wheel is
                // hidden, a spacer with the same weight holds its half, so the date wheel keeps
                // its width and position.
                Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                    // Index 0 stands for "now", the dates follow from index 1
                    WheelPicker(
                        Modifier.weight(1f),
                        selectedDateIndex,
                        scheduledDates.size + 1,
                        5,
                        { onDateSelected(it) },
                        true
                    ) { index ->
                        val text = remember(index, localization) {
                            // The remembered text is recomputed only when the row index or the
                            // localization changes.
                            if (index == 0) {
                                localization.translate("taxi.scheduled.ride.now")
                            } else {
                                // Subtracting one skips the "now" row, so rows 1..size map to
                                // dates 0..size-1.
                                scheduledDates[index - 1].title
                            }
                        }
                        Text(
                            text = text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 48.dp, end = 18.dp),
                            color = BrandColors.Palette05,
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.End,
                            lineHeight = 23.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.h5
                        )
                    }
                    // Index 0 means "now", so no time choice is shown for it.
                    if (selectedDateIndex == 0) {
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        // This wheel has no extra row, so each row index maps straight to
                        // scheduledTimes[index].
                        WheelPicker(
                            Modifier.weight(1f),
                            selectedTimeIndex,
                            scheduledTimes.size,
                            5,
                            { onTimeSelected(it) },
                            false
                        ) { index ->
                            Text(
                                text = scheduledTimes[index].formattedTime,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 18.dp),
                                color = BrandColors.Palette05,
                                fontSize = 19.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 23.sp,
                                maxLines = 1,
                                style = MaterialTheme.typography.h5
                            )
                        }
                    }
                }
            }
            // The choose button has a minimum height of 54 dp and sits 29 dp below the wheels.
            StyledSurface(
                onChooseClick,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 29.dp, end = 24.dp)
                    .heightIn(min = 54.dp),
                text = resolveString(localization, "taxi.scheduled.ride.choose.button")
            )
            // The 20 dp bottom padding is the last spacing inside the sheet, above the navigation
            // bar inset.
            StyledSurface(
                onCancelClick,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 20.dp)
                    .heightIn(min = 54.dp),
                text = resolveString(localization, "prompt_cancel"),
            )
        }
    }
}

@Composable
fun TaxiCalendarScreen(model: TaxiCalendarViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects each flow only while the lifecycle is at least STARTED,
    // and recomposes when a new value arrives.
    val localization by model.repository.localizationFlow().collectAsStateWithLifecycle()
    val selectedDateIndex by model.selectedDateIndex.collectAsStateWithLifecycle()
    val selectedTimeIndex by model.selectedTimeIndex.collectAsStateWithLifecycle()
    // The args are read directly rather than collected from a flow, so the date and time lists are
    // not observed for changes.
    val args = model.args
    TaxiCalendarContent(
        localization,
        args.dates,
        args.times,
        selectedDateIndex,
        selectedTimeIndex,
        model::onDateSelected,
        model::onTimeSelected,
        model::onCloseButtonClick,
        model::onChooseButtonClick
    )
    // The system back gesture calls the same close handler as the cancel button, so both ways of
    // leaving the sheet behave the same.
    BackHandler { model.onCloseButtonClick() }
}

/**
 * The date and time of a ride booked for later, a sheet over home opened with the dates and times
 * the classes answer offers; the choice goes back to home.
 */
fun NavGraphBuilder.taxiCalendarScreen() {
    // Inside a composable destination, hiltViewModel() scopes the view model to this back stack
    // entry, so it lives as long as this destination stays on the stack.
    composable(route = "taxiCalendarRoute/{argumentPlaceholder}") {
        TaxiCalendarScreen(hiltViewModel())
    }
}
