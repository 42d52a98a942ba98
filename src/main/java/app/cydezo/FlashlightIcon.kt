package app.cydezo

import app.ui.g3_2
import app.ui.m0_2
import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import o3.e_2
import qickscooters.app.R
import r2.a_2
import w1.g_2
import w2.e0_2

/** Round flashlight badge; background and icon tint swap when the light is on. */
@Composable
fun FlashlightIcon(isOn: Boolean) {
    // A 45 size, clipped to the g_2.a shape before the background is drawn.
    val modifier = m0_2.d(i_2.q(Modifier, 45f), g_2.a)
    // The light is on, so the background takes e0_2.e and the icon takes e0_2.b; when off, the two
    // colours swap, and the background is always at 0.2 alpha.
    val background = c_2.c(modifier, e0_2.c(if (isOn) e0_2.e else e0_2.b, 0.2f))
    Box(background, a_2.a_3.e) {
        g3_2.b(e_2.a(R.drawable.flashlight_ic), null, null, if (isOn) e0_2.b else e0_2.e)
    }
}
