package app.ui.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Used as a navigation options block; it only sets flag b and changes nothing else on the builder.
 */
object PopUpToSaveStateLambda : (NavOptionsBuilder) -> Unit {

    /**
     * Sets the builder's flag b.
     */
    override fun invoke(it: NavOptionsBuilder) {
        it.launchSingleTop = true
    }
}
