package app.ui.nocamera

import androidx.compose.runtime.Composable

import k6.i_2

object NoCameraScreens {
    /**
     * The i_2 argument is ignored; the content takes its view model from Hilt.
     */
    val NoCameraFoundLambda: @Composable (i_2) -> Unit = { NoCameraFoundContent() }
}
