/*
 * Holds reusable Compose slot lambdas for the rental screen: a filler spacer and two icons tinted
 * with BrandColors.Palette08. Each is stored as a value, so every caller passes the same lambda
 * instance into a slot instead of building a new one.
 */
package app.rental

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.BrandColors
import qickscooters.app.R

object RentalComposables {

    /**
     * The PaddingValues receiver is never read; the spacer simply fills whatever space the slot
     * gives it.
     */
    val spacerSlot: @Composable PaddingValues.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxSize())
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val navigationIconSlot: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_navigation_2),
            contentDescription = null,
            tint = BrandColors.Palette08
        )
    }

    val cancelBookingIconSlot: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cancel_booking),
            contentDescription = null,
            tint = BrandColors.Palette08
        )
    }
}
