/*
 * Dialog content lambda that ignores its back-stack entry and calls showSaveCardAlert.
 */
package app.ui.paymentcardadded

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object PaymentCardAddedPreviews {
    val previewContent: @Composable (NavBackStackEntry) -> Unit = { showSaveCardAlert() }
}
