/*
 * Draws a 45 dp circular flashlight button whose colours depend on the enabled flag fixed at
 * construction; invoke must run inside composition.
 */
package app.scanid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp
import qickscooters.app.R

class FlashlightIconLambda(private val enabled: Boolean) {

    @Composable
    fun invoke() {
        // When enabled, a translucent white circle sits behind a black icon; when disabled, a
        // translucent black circle sits behind a white icon; both fills use 0.2 alpha.
        Box(
            modifier = Modifier.size(45.dp).clip(CircleShape)
                .background(color = (if (enabled) Color.White else Color.Black).copy(alpha = 0.2f)),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so accessibility services get no label for this icon.
            Icon(
                painter = painterResource(R.drawable.flashlight_ic),
                contentDescription = null,
                tint = if (enabled) Color.Black else Color.White
            )
        }
    }
}
