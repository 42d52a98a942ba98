package app.ui.paymentcardadded

import androidx.compose.runtime.Composable
import k6.i_2

object PaymentCardAddedPreviews {
    /**
     * Ignores the lambda argument and renders the alert with its default view model.
     */
    val previewContent: @Composable (i_2) -> Unit = { showSaveCardAlert() }
}
