/*
 * Routes navigation actions from a Navigator to a NavController inside Compose. A lifecycle-bound
 * effect turns each action kind into a navigate, navigate-up, pop, activity start or logout call,
 * and logs each step to ErrorLogger and Analytics. A second effect logs each change of the current
 * back stack entry. The setResult extension writes into whichever entry is current when it is
 * called, so callers must call it after the stack change that makes the intended receiver current.
 */
package app.navigation

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import logging.ErrorLogger

/**
 * Observes navigation events from the [Navigator] and performs the corresponding
 * actions using the provided [NavController].
 *
 * Also logs current back stack entries for debugging purposes.
 *
 * @param navController The [NavController] used to perform navigation.
 * @param navigator The [Navigator] instance that emits navigation events.
 * @param logoutTarget The navigation performed on logout.
 * @param enabled If false, disables event collection (default is true).
 */
@Composable
fun observeNavigator(
    navController: NavController,
    navigator: Navigator,
    logoutTarget: NavigationAction.NavigateToAction,
    enabled: Boolean = true
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current

    // Keyed on navigator and enabled, so changing either cancels this collection and starts a new
    // one; a new navController alone does not restart it, and the old one stays captured.
    LaunchedEffect(navigator, enabled) {
        if (!enabled) return@LaunchedEffect
        // The controller is handed to the navigator before collection starts, so it is already set
        // when the first action is handled.
        navigator.navController = navController
        // flowWithLifecycle uses STARTED by default, so actions are collected only while the owner
        // is at least started.
        navigator.events.flowWithLifecycle(lifecycle).collect { action ->
            when (action) {
                is NavigationAction.NavigateToAction -> {
                    val route = action.route
                    val single =  action.launchSingleRoute
                    // The launchSingleRoute guard drops the whole action, logging included, if any
                    // entry in the back stack has that route; for example, with single = "home"
                    // and a stack of [start, home, details], nothing happens.
                    if (single != null)
                        if (navController.currentBackStack.value.any { it.destination.route == single })
                            return@collect

                    val navOptions = action.navOptions
                    val message = buildString {
                        append("NavigateTo(")
                        append("route=${Uri.decode(route)}, ")
                        // A null navOptions makes run return null, so the text reads
                        // "NavOptions(null)".
                        append("NavOptions(${navOptions?.run { "popUpToRoute=$popUpToRoute, singleTop=${shouldLaunchSingleTop()}, restoreState=${shouldRestoreState()}" }})")
                        append("}")
                    }
                    ErrorLogger.tag("Navigator")
                    ErrorLogger.log(message)
                    Analytics.getInstance().log("Navigator | $message")
                    navController.navigate(route, navOptions)
                }

                NavigationAction.NavigateUpAction -> {
                    ErrorLogger.tag("Navigator")
                    ErrorLogger.log("NavigateUp")
                    Analytics.getInstance().log("Navigator | NavigateUp")
                    navController.navigateUp()
                }

                is NavigationAction.NavigateUpWithResultAction -> {
                    ErrorLogger.tag("Navigator")
                    ErrorLogger.log("NavigateUpWithResult")
                    Analytics.getInstance().log("Navigator | NavigateUpWithResult")
                    // The result goes to the entry that becomes current after navigating up, so
                    // ordering matters: swapping these lines would hand it to the screen being left.
                    navController.navigateUp()
                    navController.setResult(action.key, action.value)
                }

                is NavigationAction.PopBackStackUpToAction -> {
                    val route = action.route
                    val inclusive = action.inclusive
                    val saveState = action.saveState
                    val message = buildString {
                        append("PopBackStackUpTo(")
                        append("route=${Uri.decode(route)}, ")
                        append("inclusive=$inclusive, ")
                        append("saveState=$saveState")
                    }
                    ErrorLogger.tag("Navigator")
                    ErrorLogger.log(message)
                    Analytics.getInstance().log("Navigator | $message")
                    // The pop happens before the result is delivered, so without a target route
                    // the result reaches the entry that is current after the pop.
                    navController.popBackStack(route, inclusive, saveState)

                    if (action.result != null) {
                        // The destructuring order is result, key, route, while
                        // navController.setResult takes the key first, so the arguments are
                        // swapped between the two calls.
                        val (result, key, resultRoute) = action.result
                        if (resultRoute != null)
                            navigator.setResult(result, key, resultRoute)
                        else
                            navController.setResult(key, result)
                    }
                }

                is NavigationAction.StartActivityAction -> {
                    try {
                        // The intent is built inside the try block. Only ActivityNotFoundException
                        // goes to the action's own handler, and other exceptions are not caught
                        // here.
                        val intent = action.intentProvider(context)
                        val message = "StartActivity(intent=$intent)"
                        ErrorLogger.tag("Navigator")
                        ErrorLogger.log(message)
                        Analytics.getInstance().log("Navigator | $message")
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        action.onActivityNotFoundException(e, context)
                    }
                }

                NavigationAction.LogoutAction -> {
                    ErrorLogger.tag("Navigator")
                    ErrorLogger.log("Logout")
                    Analytics.getInstance().log("Navigator | Logout")

                    // Logout uses the target's route and options directly and skips its
                    // launchSingleRoute check; navigateToBlankPage is called only after this
                    // navigate returns.
                    navController.navigate(logoutTarget.route, logoutTarget.navOptions)
                    navigator.navigateToBlankPage()
                }
            }
        }
    }

    // Keyed on Unit and not tied to enabled or the lifecycle, so back stack logging runs for as
    // long as this composable stays composed.
    LaunchedEffect(Unit) {
        navController.currentBackStackEntryFlow.collect { entry ->
            val message = "currentBackStackEntry=${entry.destination.route}"
            ErrorLogger.tag("Navigator")
            ErrorLogger.log(message)
            Analytics.getInstance().log("Navigator | $message")
        }
    }
}

/**
 * Does nothing when there is no current entry. A null key still logs the message but stores
 * nothing; for example, setResult(null, 5) only logs.
 */
fun NavController.setResult(key: String?, result: Any?) {
    currentBackStackEntry?.run {
        val message = "setResult: key=$key, value=$result, route=${destination.route}"
        ErrorLogger.tag("Navigator")
        ErrorLogger.log(message)
        Analytics.getInstance().log("Navigator | $message")
        key?.let { savedStateHandle.set(it, result) }
    }
}
