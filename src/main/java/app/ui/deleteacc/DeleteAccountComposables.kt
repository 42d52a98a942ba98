package app.ui.deleteacc

import androidx.compose.runtime.Composable
import k6.i_2

object DeleteAccountComposables {
    /**
     * The navigation argument is ignored; the screen obtains its own view model.
     */
    val deleteAccountContent: @Composable (i_2) -> Unit = { DeleteAccountScreen() }
}
