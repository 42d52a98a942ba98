package app.cydezo

import androidx.compose.material.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import qickscooters.app.R
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Round flashlight badge; background and icon tint swap when the light is on. */
@Composable
fun FlashlightIcon(isOn: Boolean) {
    // A 45 size, clipped to a circle before the background is drawn.
    val modifier = Modifier.size(45.dp).clip(CircleShape)
    // The light is on, so the background takes white and the icon takes black; when off, the two
    // colours swap, and the background is always at 0.2 alpha.
    val background = modifier.background((if (isOn) Color.White else Color.Black).copy(alpha = 0.2f))
    Box(background, Alignment.Center) {
        Icon(painterResource(R.drawable.flashlight_ic), null, tint = if (isOn) Color.Black else Color.White)
    }
}
