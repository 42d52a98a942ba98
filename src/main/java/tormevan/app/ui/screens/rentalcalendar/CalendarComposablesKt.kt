/*
 * Builds the rental date and time picker as a Compose sheet drawn over a dimmed backdrop.
 * CalendarScreen collects the view model's state and localization, then passes plain values and
 * callbacks down to CalendarSheet. CalendarSheet lays out a scrolling list of months, two hour
 * selectors and a confirm button. Each month is split into week rows and day cells, and each cell
 * works out from the min and max bounds whether it can be clicked. DaySelection draws the circles
 * and half-width bands that mark the chosen range. Clicks travel back up to the view model, and
 * its new state redraws the sheet.
 */
package tormevan.app.ui.screens.rentalcalendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.calendar.picker.CalendarMonth
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.clickableWithoutRipple
import app.theme2.BrandColors
import core.data.localization.Localization
import theme.LocalAppColors

/**
 * Lower bound for every day cell's height, so empty or short cells still keep the grid rows even.
 */
val DayCellMinHeight: Dp = 40.dp

@Composable
fun CalendarScreen(model: CalendarViewModel = viewModel()) {
    // Both collections stop while the lifecycle is below STARTED, so the sheet only reacts to
    // changes while it is visible.
    val state by model.container.state.collectAsStateWithLifecycle()
    val localization by model.carRepository.localizationFlow().collectAsStateWithLifecycle()
    // Tapping anywhere on the translucent backdrop dismisses the picker, with no ripple. It uses
    // the same handler as the sheet's close button.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickableWithoutRipple(onClick = model::onDismissRequest)) {
        // The sheet reports day clicks as (month, day), and the lambda swaps them into the (day,
        // month) order that onDayClick takes. The integer divisions drop remainders: with
        // 30-minute slots, index 5 gives hour 150/60 = 2, and pressing + sends hour 3 back as
        // index 180/30 = 6. Confirm stays disabled until a start day exists and while the confirm
        // action is loading.
        CalendarSheet(
            localization = localization,
            months = state.months,
            onClearClick = model::onDismissRequest,
            onDayClick = { month, day -> model.onDayClick(day, month) },
            selectionStart = state.startDay,
            selectionEnd = state.endDay,
            minDate = state.currentDay,
            maxDate = state.maxDay,
            onConfirmClick = model::onConfirmClick,
            // The selectors step through hours; the state keeps time-slot indices of rentCalendarTimeFrameMinutes.
            hourLimit = 23,
            pickupHour = state.startTimeIndex * state.rentCalendarTimeFrameMinutes / 60,
            returnHour = state.endTimeIndex * state.rentCalendarTimeFrameMinutes / 60,
            onPickupHourChange = { model.onPickupTimeSelected(it * 60 / state.rentCalendarTimeFrameMinutes) },
            onReturnHourChange = { model.onReturnTimeSelected(it * 60 / state.rentCalendarTimeFrameMinutes) },
            isConfirmEnabled = state.startDay != null && !state.isConfirmButtonLoading,
        )
    }
}

@Composable
fun DayCircle(color: Color) {
    // drawCircle with no radius or center fills the largest circle that fits the cell, centred, so
    // the disc grows with the cell's size.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawCircle(color = color)
    }
}

@Composable
fun RowScope.DayCell(
    day: Pair<String, CalendarMonth>,
    onClick: () -> Unit,
    selectionStart: Pair<String, CalendarMonth>?,
    selectionEnd: Pair<String, CalendarMonth>?,
    minDate: Pair<String, CalendarMonth>?,
    maxDate: Pair<String, CalendarMonth>?,
) {
    // Only days in [minDate, maxDate) can be picked; the rest are dimmed
    val isSelectable = day.first != "" &&
        minDate != null && CalendarViewModel.MonthDayComparator.compareDays(day, minDate) >= 0 &&
        maxDate != null && CalendarViewModel.MonthDayComparator.compareDays(day, maxDate) < 0
    // weight(1f) splits the row's width equally among the cells of a week.
    Box(
        modifier = Modifier
            .heightIn(min = DayCellMinHeight)
            .weight(1f)
            .then(
                if (isSelectable) {
                    // Only selectable days get a click handler, so dimmed days cannot change the
                    // selection.
                    Modifier.clickable {
                        onClick()
                    }
                } else {
                    Modifier.alpha(0.5f)
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // DaySelection picks the text colour, so selected days get the on-accent colour over the
        // highlight.
        DaySelection(day, selectionStart, selectionEnd) { textColor ->
            Text(
                text = day.first,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 19.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5,
            )
        }
    }
}

@Composable
fun DaySelection(
    day: Pair<String, CalendarMonth>,
    selectionStart: Pair<String, CalendarMonth>?,
    selectionEnd: Pair<String, CalendarMonth>?,
    content: @Composable (Color) -> Unit,
) {
    // Blank day strings (cells with no date) and the state with no start date are never
    // highlighted.
    if (selectionStart != null && day.first != "") {
        val startComparison = CalendarViewModel.MonthDayComparator.compareDays(day, selectionStart)
        val highlightColor = LocalAppColors.current.accent
        if (selectionEnd != null) {
            val endComparison = CalendarViewModel.MonthDayComparator.compareDays(day, selectionEnd)
            // Both bounds are inclusive. For a range from the 3rd to the 5th, the 3rd gets a
            // circle plus a right half, the 4th gets both halves, and the 5th gets a circle plus a
            // left half. Together these form one band that is rounded only at its ends.
            if (startComparison >= 0 && endComparison <= 0) {
                Box(contentAlignment = Alignment.Center) {
                    DayCircle(highlightColor)
                    // Join the circles of a multi-day range into one band
                    if (CalendarViewModel.MonthDayComparator.compareDays(selectionStart, selectionEnd) != 0) {
                        if (startComparison == 0) {
                            RangeHalf(highlightColor, isLeftHalf = false)
                        } else if (endComparison == 0) {
                            RangeHalf(highlightColor, isLeftHalf = true)
                        } else {
                            RangeHalf(highlightColor, isLeftHalf = false)
                            RangeHalf(highlightColor, isLeftHalf = true)
                        }
                    }
                    content(LocalAppColors.current.onAccent)
                }
            } else {
                content(BrandColors.Palette05)
            }
        } else {
            // With only a start date chosen, the start day is the only one that gets a circle, and
            // there is no band.
            if (startComparison == 0) {
                Box(contentAlignment = Alignment.Center) {
                    DayCircle(highlightColor)
                    content(LocalAppColors.current.onAccent)
                }
            } else {
                content(BrandColors.Palette05)
            }
        }
    } else {
        content(BrandColors.Palette05)
    }
}

@Composable
fun RangeHalf(color: Color, isLeftHalf: Boolean = true) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // The rectangle is half the cell wide and full height, placed at the left edge or starting
        // at the middle.
        val topLeft = if (isLeftHalf) Offset(0f, 0f) else Offset(size.width / 2, 0f)
        drawRect(color = color, topLeft = topLeft, size = Size(size.width / 2, size.height))
    }
}

@Composable
fun WeekRow(
    month: CalendarMonth,
    week: List<String>,
    onDayClick: (String) -> Unit,
    selectionStart: Pair<String, CalendarMonth>?,
    selectionEnd: Pair<String, CalendarMonth>?,
    minDate: Pair<String, CalendarMonth>?,
    maxDate: Pair<String, CalendarMonth>?,
) {
    // IntrinsicSize.Min gives the row a definite height from its cells' intrinsic measurements, so
    // the fillMaxSize canvases inside each cell have a bounded height to fill.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (day in week) {
            // Each day string is paired with its month, because that pair is the form compareDays
            // compares against the selection and the bounds.
            DayCell(
                day = Pair(day, month),
                onClick = { onDayClick(day) },
                selectionStart = selectionStart,
                selectionEnd = selectionEnd,
                minDate = minDate,
                maxDate = maxDate,
            )
        }
    }
}

@Composable
fun BoxScope.CalendarSheet(
    localization: Localization,
    months: List<CalendarMonth>,
    onClearClick: () -> Unit,
    onDayClick: (CalendarMonth, String) -> Unit,
    selectionStart: Pair<String, CalendarMonth>?,
    selectionEnd: Pair<String, CalendarMonth>?,
    minDate: Pair<String, CalendarMonth>?,
    maxDate: Pair<String, CalendarMonth>?,
    onConfirmClick: () -> Unit,
    hourLimit: Int,
    pickupHour: Int,
    returnHour: Int,
    onPickupHourChange: (Int) -> Unit,
    onReturnHourChange: (Int) -> Unit,
    isConfirmEnabled: Boolean,
) {
    // The card sits at the bottom and fills the height left below the status bar, minus a 12dp
    // gap. Only its top corners are rounded, so it reads as a sheet.
    Card(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 12.dp)
            .fillMaxHeight(),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        backgroundColor = Color.White,
        elevation = 14.dp,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = localization.translate("calendar_time_frame"),
                    modifier = Modifier.weight(1f).padding(20.dp),
                )
                // The close button calls onClearClick, which CalendarScreen wires to dismissal
                // rather than to clearing the selection.
                IconButton(onClick = onClearClick) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // weight(1f) gives the month list only the space left over after the header, the
            // selectors and the button, so those stay visible while the months scroll.
            LazyColumn(modifier = Modifier.weight(1f)) {
                items(months) { month ->
                    MonthCalendar(month, onDayClick, selectionStart, selectionEnd, minDate, maxDate)
                }
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                // Both selectors share the same upper bound and report hours, not slot indices,
                // through their callbacks.
                TimeSelector(localization.translate("pickup_time"), pickupHour, hourLimit, onPickupHourChange)
                TimeSelector(localization.translate("return_time"), returnHour, hourLimit, onReturnHourChange)
            }
            // The button colours come from the theme's accent pair, the same colours used for the
            // selected days.
            Button(
                onClick = onConfirmClick,
                enabled = isConfirmEnabled,
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                colors = ButtonDefaults.buttonColors(LocalAppColors.current.accent, LocalAppColors.current.onAccent),
            ) {
                Text(text = localization.translate("search_button_label"))
            }
        }
    }
}

@Composable
fun MonthCalendar(
    month: CalendarMonth,
    onDayClick: (CalendarMonth, String) -> Unit,
    selectionStart: Pair<String, CalendarMonth>?,
    selectionEnd: Pair<String, CalendarMonth>?,
    minDate: Pair<String, CalendarMonth>?,
    maxDate: Pair<String, CalendarMonth>?,
) {
    Column {
        // The month header shows the month's name in upper case above its weeks.
        Text(
            text = month.name.uppercase(),
            modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 4.dp),
            color = BrandColors.Palette05,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.h5,
        )
        // Each entry in weeks becomes one row of cells, and blank strings in it produce empty,
        // non-clickable cells.
        for (week in month.weeks) {
            WeekRow(
                month = month,
                week = week,
                onDayClick = { day -> onDayClick(month, day) },
                selectionStart = selectionStart,
                selectionEnd = selectionEnd,
                minDate = minDate,
                maxDate = maxDate,
            )
        }
    }
}

@Composable
fun RowScope.TimeSelector(
    label: String,
    value: Int,
    limit: Int,
    onValueChange: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            color = BrandColors.Palette08,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
            maxLines = 1,
            style = MaterialTheme.typography.h5,
        )
        Surface(
            modifier = Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp),
            color = Color.White,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The selector keeps no value of its own. It sends value ± 1 to the callback and
                // shows whatever value comes back through state. Minus is disabled at 0 and plus
                // at limit, so starting from 0 to limit the value stays in that range. For
                // example, with limit 23 and value 23 only minus works.
                IconButton(onClick = { onValueChange(value - 1) }, enabled = value > 0) {
                    Text(text = "-")
                }
                Text(text = value.toString())
                IconButton(onClick = { onValueChange(value + 1) }, enabled = value < limit) {
                    Text(text = "+")
                }
            }
        }
    }
}

/** The rental dates and times, a sheet over home opened with the range chosen so far. */
fun NavGraphBuilder.calendarGraph() {
    // The route's path argument is not read here. hiltViewModel() here creates the view model
    // scoped to this navigation back-stack entry.
    composable(route = "calendarRoute/{argumentPlaceholder}") {
        CalendarScreen(hiltViewModel())
    }
}
