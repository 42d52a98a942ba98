/*
 * Composable that shows UnknownVehicleButton and passes the retry callback through unchanged.
 */
package app.ride

import androidx.compose.runtime.Composable

@Composable
fun CallbackContentLambda(onRetry: () -> Unit) {
    UnknownVehicleButton(onRetry = onRetry)
}
