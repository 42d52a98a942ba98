/*
 * Composable that passes its title, subtitle and click handler unchanged to RentalInfoRow.
 */
package app.rental

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.home.rental.RentalInfoRow

@Composable
fun RentalItemComposable(title: String, subtitle: String, onClick: () -> Unit) {
    RentalInfoRow(title, subtitle, onClick)
}
