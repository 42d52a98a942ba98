/*
 * Defines the navigation requests a view model can emit as UI events: a sealed set of actions for
 * opening activities, popping the back stack with an optional result, navigating up, navigating to
 * a route and logging out.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import analytics.Analytics
import androidx.navigation.NavOptions
import java.io.Serializable
import logging.ErrorLogger

sealed class NavigationAction : core.ui.base.BaseViewModel.UiEvent {
    data class NavigationResultItem(val result: Serializable, val key: String, val route: String? = null)
    /**
     * The intent is built from a Context supplied by whoever handles the action. By default, a
     * failed launch is logged and recorded as an analytics exception rather than rethrown.
     */
    data class StartActivityAction(
        val intentProvider: (Context) -> Intent,
        val onActivityNotFoundException: (Exception, Context) -> Unit = { exception, _ ->
            ErrorLogger.error(exception)
            Analytics.getInstance().recordException(exception)
        }
    ) : NavigationAction()

    data class PopBackStackUpToAction(
        val route: String,
        val inclusive: Boolean = false,
        val result: NavigationResultItem? = null,
        val saveState: Boolean = false
    ) : NavigationAction()

    data class NavigateUpWithResultAction(val key: String? = null, val value: Any? = null) : NavigationAction()

    data object NavigateUpAction : NavigationAction()
    data object LogoutAction : NavigationAction()
    data class NavigateToAction(
        val route: String,
        val navOptions: NavOptions? = null,
        val launchSingleRoute: String? = null
    ) : NavigationAction()
}
