package app.home

import androidx.compose.runtime.Composable
import j1.p_2
import k6.i_2

object HomeComposableHolder {
    /**
     * Navigation destination content that renders the home route and ignores its receiver and
     * argument.
     */
    val homeComposable: @Composable p_2.(i_2) -> Unit = {
        HomeRoute()
    }
}
