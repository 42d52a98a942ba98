/*
 * Composable that forwards the localization profile, texts and size unchanged to RentalCard.
 */
package app.rental

import androidx.compose.runtime.Composable
import core.data.localization.Localization
import tormevan.app.ui.screens.home.rental.RentalCard

@Composable
fun RentalSummaryComposable(
    profile: Localization,
    title: String,
    description: String,
    plan: String,
    amount: String,
    type: String,
    from: String,
    to: String,
    size: Float,
) {
    // Arguments go in declaration order, so any reordering of RentalCard's parameters must be
    // mirrored here.
    RentalCard(profile, title, description, plan, amount, type, from, to, size)
}
