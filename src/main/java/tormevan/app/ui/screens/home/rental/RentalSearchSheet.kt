package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.StyledSurface
import common.ButtonState
import core.data.localization.Localization
import core.ui.base.resolveString

/**
 * Bottom sheet for picking rental zones and dates. It reports its measured height through
 * onSelect, and it takes its bottom inset from index: 0 means use the navigation bar inset, and
 * any other value is a padding in pixels.
 */
@Composable
fun RentalVehicleSheet(
    localization: Localization,
    state: RentalSheetState.Main,
    onDateClick: () -> Unit,
    onShowAvailableCars: () -> Unit,
    onLocationClick: (Boolean) -> Unit,
    index: Int,
    onSelect: (Int) -> Unit
) {
    // The size callback is remembered per onSelect, so recompositions with the same callback hand
    // onSizeChanged the same lambda. onSelect receives only the height in pixels, not the width.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .onSizeChanged(remember(onSelect) { { size: IntSize -> onSelect(size.height) } }),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        color = Color.White,
        elevation = 14.dp
    ) {
        // Without an explicit inset (in pixels) the sheet keeps clear of the navigation bar
        Column(
            modifier = if (index == 0) {
                // An index of 0 falls back to the system navigation bar inset rather than
                // producing zero padding.
                Modifier.navigationBarsPadding()
            } else {
                // index is in raw pixels and is converted to dp with the current density; for
                // example, 84 px at density 2.0 gives 42 dp.
                Modifier.padding(bottom = with(LocalDensity.current) { index.toDp() })
            }
        ) {
            Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {
                Text(
                    text = localization.resolveString("rent.sheet.title"),
                    color = BrandColors.Palette06,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 27.sp,
                    modifier = Modifier.padding(top = 19.dp)
                )

                RentalInfoRow(
                    label = localization.resolveString("rent.sheet.pickup.location"),
                    value = state.startZone,
                    onClick = remember(onLocationClick) { TrueCallbackAction(onLocationClick) }
                )

                Spacer(modifier = Modifier.height(5.dp))

                RentalInfoRow(
                    label = localization.resolveString("rent.sheet.return.location"),
                    value = state.endZone,
                    onClick = remember(onLocationClick) { FalseCallbackAction(onLocationClick) }
                )

                // The two date columns each take weight 1f, so they split the width left after the
                // 24 dp gap equally. Both open the same date picker through onDateClick.
                Row(modifier = Modifier.padding(top = 5.dp)) {
                    Column(modifier = Modifier.weight(1f)) {
                        RentalInfoRow(
                            label = localization.resolveString("rent.sheet.pickup.date"),
                            value = state.startDate,
                            onClick = onDateClick
                        )
                    }

                    Spacer(modifier = Modifier.width(24.dp))

                    Column(modifier = Modifier.weight(1f)) {
                        RentalInfoRow(
                            label = localization.resolveString("rent.sheet.return.date"),
                            value = state.endDate,
                            onClick = onDateClick
                        )
                    }
                }

                Text(
                    text = state.timezoneInfo,
                    color = BrandColors.Palette08,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 19.sp,
                    style = MaterialTheme.typography.h5,
                    modifier = Modifier.padding(top = 7.dp)
                )
            }

            StyledSurface(
                onClick = onShowAvailableCars,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 29.dp, end = 24.dp, bottom = 26.dp),
                enabled = state.availableCarsButtonState != ButtonState.Disabled,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.primary,
                    disabledBackgroundColor = BrandColors.Palette12
                ),
                text = localization.resolveString("rent.sheet.show.available.cars"),
                height = 54.dp,
                loading = state.availableCarsButtonState == ButtonState.Loading,
                loaderColor = AppTheme.colors.onPrimary
            )
        }
    }
}

/**
 * A tappable label, value and divider. The label and value are each cut to one line. The top
 * corners are clipped so the click ripple matches the rounded shape.
 */
@Composable
fun RentalInfoRow(
    label: String,
    value: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .clickable(onClick = remember(onClick) { { onClick() } })
    ) {
        Text(
            text = label,
            color = BrandColors.Palette08,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            maxLines = 1,
            modifier = Modifier.padding(top = 12.dp)
        )
        Text(
            text = value,
            color = BrandColors.Palette05,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
            maxLines = 1
        )
        Divider(
            modifier = Modifier.padding(top = 8.dp),
            color = BrandColors.Palette12
        )
    }
}
