package app.ui.nocamera

import androidx.compose.runtime.Composable

import androidx.navigation.NavBackStackEntry

object NoCameraScreens {
    /**
     * The back stack entry is ignored; the content takes its view model from Hilt.
     */
    val NoCameraFoundLambda: @Composable (NavBackStackEntry) -> Unit = { NoCameraFoundContent() }
}
