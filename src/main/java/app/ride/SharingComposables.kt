/*
 * Both icon lambdas draw a drawable resource tinted with the intervalMillis colour of the current
 * palette, read from the composition at draw time.
 */
package app.ride

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.LocalAtomColorPalette
import qickscooters.app.R

/** Composable icon slots for the sharing home screen. */
object SharingComposables {

    /**
     * A null contentDescription leaves the icon without an accessibility label.
     */
    val burgerComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_burger_slide),
            contentDescription = null,
            tint = LocalAtomColorPalette.current.intervalMillis
        )
    }

    val arrowComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_location_arrow_slide),
            contentDescription = null,
            tint = LocalAtomColorPalette.current.intervalMillis
        )
    }
}
