/*
 * Draws one rounded chip for a vehicle type, colored by whether the type appears in
 * availableTypes, with an optional icon and a translated label both derived from the lowercased
 * type string.
 */
package app.ride

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.StyledText
import core.data.localization.Localization

@Composable
fun VehicleTypeRow(
    availableTypes: List<String>,
    type: String,
    clickable: Boolean,
    onSelect: (String, Boolean) -> Unit,
    context: Context,
    stringProvider: Localization
) {
    // The outer Box sizes itself to the row, so a child using matchParentSize covers exactly the
    // chip.
    Box {
        // Exact string match, recomputed only when the list or the type changes.
        val isAvailable = remember(availableTypes, type) { availableTypes.any { it == type } }
        val color = AppTheme.LocalAppColorPalette.current
        // Clip comes before background so the fill follows the 12dp rounded corners; heightIn
        // keeps the row at least 48dp tall.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = if (isAvailable) {
                        color.primary.copy(alpha = 0.18f)
                    } else {
                        BrandColors.Palette23
                    }
                )
                .then(
                    if (clickable) {
                        Modifier
                    } else {
                        Modifier
                            .clickable {
                                onSelect(type, isAvailable)
                            }
                    }
                )
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Drawable is looked up by name, e.g. "ic_scooter"; 0 means no icon exists
            val iconRes = remember(context, type) {
                // Because the type is lowercased, "Scooter" and "scooter" resolve to the same
                // drawable; the lookup reruns only when the context or the type changes.
                context.resources.getIdentifier(
                    "ic_${type.lowercase()}",
                    "drawable",
                    context.packageName
                )
            }

            // Without a matching drawable the icon is left out, and the label starts the row with
            // only its own 10dp start padding.
            if (iconRes > 0) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(size = 20.dp),
                    tint = if (isAvailable) {
                        color.primary
                    } else {
                        BrandColors.Palette08
                    },
                )
            }

            // The label key follows the same lowercase rule; for example, type "EBike" looks up
            // vehicle_type_ebike.
            val label = remember(stringProvider, type) {
                stringProvider.translate("vehicle_type_${type.lowercase()}")
            }

            // Limited to one line, so a longer translation does not make the chip taller.
            StyledText(
                text = label,
                modifier = Modifier
                    .padding(start = 10.dp, top = 4.dp, bottom = 4.dp, end = 20.dp),
                color = if (isAvailable) {
                    color.primary
                } else {
                    BrandColors.Palette20
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 19.sp,
                maxLines = 1,
            )
        }

        if (clickable) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }
    }
}
