package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import p1.r_2

object ComposableHolder {

    /**
     * Navigation destination body with receiver r_2; ignores the back stack entry and always shows
     * Screen.
     */
    val content: @Composable r_2.(NavBackStackEntry) -> Unit = {
        Screen()
    }

}
