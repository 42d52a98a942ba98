/*
 * Navigation content lambda that ignores its back-stack entry and shows PaymentErrorContent.
 */
package app.ui.paymenterror

import androidx.compose.runtime.Composable

val content: @Composable (androidx.navigation.NavBackStackEntry) -> Unit = { _ ->
  PaymentErrorContent()
}
