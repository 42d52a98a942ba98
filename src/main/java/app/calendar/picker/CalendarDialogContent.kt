/*
 * Lays out the rental calendar dialog as one column: a header row with a back button and title,
 * the scrolling month picker, a row of pickup and return time selectors, and a confirm button,
 * with dividers between them. Every value and callback comes in as a parameter, so the dialog
 * holds no state of its own. Selection data flows down into PickerBody and the time selectors.
 * User actions go back out through onClose, the time-change callbacks and onConfirm. Texts are
 * looked up by fixed keys through the Localization passed in.
 */
package app.calendar.picker

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import app.ui.components2.StyledSurface
import androidx.compose.foundation.layout.navigationBarsPadding
import core.data.localization.Localization
import core.ui.base.resolveString
import tormevan.app.ui.screens.rentalcalendar.TimeSelector

@Composable
fun CalendarDialogContent(
    selected: Pair<String, CalendarMonth>?,
    stringResolver: Localization,
    items: List<CalendarMonth>,
    onClose: () -> Unit,
    formatter: (String, CalendarMonth) -> Unit,
    onPickupChanged: Pair<String, CalendarMonth>?,
    onReturnChanged: Pair<String, CalendarMonth>?,
    pickupTime: Pair<String, CalendarMonth>?,
    pickupIndex: Int,
    returnIndex: Int,
    onPickupTimeChanged: (Int) -> Unit,
    returnTimeIndex: Int,
    onReturnTimeChanged: (Int) -> Unit,
    onConfirm: () -> Unit,
    enabled: Boolean,
) {
    // Navigation bar padding keeps the confirm button at the bottom clear of the system navigation
    // bar.
    Column(modifier = Modifier.navigationBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back button only calls onClose, so closing or dismissing the dialog is up to the
            // caller.
            IconButton(onClick = onClose, modifier = Modifier.padding(start = 7.dp, top = 6.dp)) {
                BackArrowIcons.backArrowIcon()
            }
            Text(
                text = resolveString(stringResolver, "rent.calendar.title"),
                modifier = Modifier.padding(start = 7.dp, top = 16.dp, bottom = 10.dp),
                color = BrandColors.Palette06,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5,
            )
        }
        Divider(color = BrandColors.Palette22)
        // Weight 1 gives the picker all the height left after the header, time row and button.
        // BoxWithConstraints exposes that height as maxHeight, and PickerBody compares it with the
        // first month's measured height to decide whether to scroll.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            PickerBody(
                selected = selected,
                items = items,
                formatter = formatter,
                onPickupChanged = onPickupChanged,
                onReturnChanged = onReturnChanged,
                onPickupTimeChanged = pickupTime,
            )
        }
        Divider(color = BrandColors.Palette22)
        // The time row stays invisible until a pickup date is chosen.
        Row(
            modifier = Modifier
                .padding(start = 9.dp, top = 11.dp, end = 9.dp)
                .alpha(if (onPickupChanged == null) 0f else 1f),
        ) {
            // Both selectors take returnIndex as their second index, and each reports changes only
            // through its own callback.
            TimeSelector(
                resolveString(stringResolver, "rent.calendar.pickup"),
                pickupIndex,
                returnIndex,
                onPickupTimeChanged,
            )
            TimeSelector(
                resolveString(stringResolver, "rent.calendar.return"),
                returnTimeIndex,
                returnIndex,
                onReturnTimeChanged,
            )
        }
        Divider(modifier = Modifier.padding(top = 20.dp), color = BrandColors.Palette22)
        // The full-width button calls onConfirm, and its loading state follows the enabled
        // parameter.
        StyledSurface(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 20.dp),
            text = resolveString(stringResolver, "rent.calendar.confirm"),
            loading = enabled,
            shape = RoundedCornerShape(18),
        )
    }
}
