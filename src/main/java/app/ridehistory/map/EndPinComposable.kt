/*
 * Draws the ride's end marker on the map. A pin is tinted with the packed Compose color value
 * given to the constructor, and a white end glyph is drawn over it.
 */
package app.ridehistory.map

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import qickscooters.app.R

class EndPinComposable(private val color: ULong) {
    @Composable
    operator fun invoke() {
        Box {
            Icon(
                painter = painterResource(R.drawable.map_pin),
                contentDescription = null,
                tint = Color(color),
            )
            // This icon is the second child of the Box, so it is drawn on top of the tinted pin.
            Icon(
                painter = painterResource(R.drawable.map_pin_end),
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}
