/*
 * Draws a map pin tinted with the theme's primary color and puts a small white circle over the pin
 * head.
 */
package app.ridehistory.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import qickscooters.app.R

object MapPinIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The Box stacks its children in order, so the dot drawn second covers the icon. The dot
        // is aligned top-center and pushed down 19.5 dp by padding. It is then clipped to a
        // circle, filled white and sized to 14 dp.
        Box {
            // The tint follows AppTheme's primary color, so the pin changes color when the theme
            // changes.
            Icon(
                painter = painterResource(R.drawable.map_pin),
                contentDescription = null,
                tint = AppTheme.colors.primary,
            )
            // White dot inside the pin head.
            Box(
                modifier = Modifier
                    .padding(top = 19.5.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .size(14.dp)
                    .align(Alignment.TopCenter),
            )
        }
    }
}
