package app.ui.logout

import androidx.navigation.NavOptionsBuilder

object LogoutNavOptionsLambda : (NavOptionsBuilder) -> Unit {

    /**
     * Sets the builder's flag b.
     */
    override fun invoke(it: NavOptionsBuilder) {
        // Same effect as PopUpToSaveStateLambda: only flag b is set.
        it.launchSingleTop = true
    }
}
