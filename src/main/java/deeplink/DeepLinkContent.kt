/*
 * Holds one composable lambda that renders RiderApp with no arguments.
 */
package deeplink

import androidx.compose.runtime.Composable
import app.ui.coroutines.RiderApp

internal object DeepLinkContent {
    val contentLambda: @Composable () -> Unit = { RiderApp() }
}
