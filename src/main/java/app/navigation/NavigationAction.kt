package app.navigation

import android.content.Context
import android.content.Intent
import androidx.navigation.NavOptions
import java.io.Serializable

/**
 * Actions are sent through Navigator.sendEvent and carried out by whoever collects events.
 */
sealed class NavigationAction {
    data class NavigationResultItem(val key: String, val value: Serializable, val route: String?)
    data class StartActivity(
        val intent: (Context) -> Intent,
        val onActivityNotFoundException: (Exception, Context) -> Unit = { exception, _ ->
            e(throwable = exception)
            Analytics.instance().logException(throwable = exception)
        }
    ) : NavigationAction()

    data class PopBackStackUpTo(
        val route: String,
        val inclusive: Boolean = false,
        val result: NavigationResultItem? = null,
        val saveState: Boolean = false
    ) : NavigationAction()

    data class NavigateUpWithResult(val key: String? = null, val value: Any? = null) : NavigationAction()

    data object NavigateUp : NavigationAction()
    data object Logout : NavigationAction()
    /**
     * launchSingleRoute is optional and left null unless a single-launch target is needed.
     */
    data class NavigateTo(
        val route: String,
        val navOptions: NavOptions? = null,
        val launchSingleRoute: String? = null
    ) : NavigationAction()
}
