package app.ui.paymenterror

import androidx.compose.runtime.Composable

/**
 * The route argument is ignored; the screen resolves its own view model from the current owner.
 */
val content: @Composable (k6.i_2) -> Unit = { _ ->
  PaymentErrorContent()
}
