package app.rental

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme2.BrandColors
import qickscooters.app.R

object RentalComposables {

    /**
     * Shared slot lambdas created once, so each use passes the same instance instead of a new
     * lambda.
     */
    val spacerSlot: @Composable p1.e1_2.() -> Unit = {
        Spacer(modifier = androidx.compose.foundation.layout.i_2.c)
    }

    /**
     * Decorative icon: contentDescription is null, so accessibility services skip it.
     */
    val navigationIconSlot: @Composable p1.k_2.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_navigation_2),
            contentDescription = null,
            tint = BrandColors.Palette08
        )
    }

    val cancelBookingIconSlot: @Composable p1.k_2.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cancel_booking),
            contentDescription = null,
            tint = BrandColors.Palette08
        )
    }
}
