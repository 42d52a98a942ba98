package app.ui.deleteacc

import androidx.navigation.NavOptionsBuilder

/**
 * Sets the flag b on the given NavOptionsBuilder to true.
 */
internal object SheetVisibleLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(p0: NavOptionsBuilder) {
        p0.launchSingleTop = true
    }
}
