package api

import app.navigation.Navigator
import core.network.errors.ApiException
import core.ui.apierror.ApiErrorDialogRoute
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

/**
 * Runs a view model's request in the given scope: onStart, then the request, then onSuccess with
 * its result or onError with what it threw, and onFinish last either way. An error that onError
 * does not handle (it returns false, or there is none) is shown in the API error dialog, with the
 * server's title and message when the API answered with an error body; a call that reached no
 * server (no connection) opens the no-internet dialog instead.
 */
class ApiClientHolder(private val navigator: Navigator) {

    fun <T> launchRequest(
        scope: CoroutineScope,
        onStart: (suspend () -> Unit)? = null,
        request: suspend () -> T,
        onSuccess: (suspend (T) -> Unit)? = null,
        onError: (suspend (Throwable) -> Boolean)? = null,
        onFinish: (suspend () -> Unit)? = null,
    ): Job = scope.launch {
        try {
            onStart?.invoke()
            val result = try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (onError?.invoke(e) != true) showError(e)
                return@launch
            }
            onSuccess?.invoke(result)
        } finally {
            onFinish?.invoke()
        }
    }

    @JvmName("launchRequestIn")
    fun <T> CoroutineScope.launchRequest(
        onStart: (suspend () -> Unit)? = null,
        request: suspend () -> T,
        onSuccess: (suspend (T) -> Unit)? = null,
        onError: (suspend (Throwable) -> Boolean)? = null,
        onFinish: (suspend () -> Unit)? = null,
    ): Job = launchRequest(this, onStart, request, onSuccess, onError, onFinish)

    /** Shows a failed request's error in the API error dialog. */
    fun handle(e: Throwable) = showError(e)

    private fun showError(e: Throwable) {
        // NetworkErrorEvent: what a repository's Fetcher throws for a lookup or a read that timed out.
        if (e is java.net.ConnectException || e is java.net.UnknownHostException || e is core.network.errors.NetworkErrorEvent) {
            // Single top (the first commit's NoInternetSettingsLambda): calls failing together
            // open one dialog, which its OK closes.
            navigator.sendEvent(app.navigation.NavigationAction.NavigateToAction("noInternetRoute", androidx.navigation.navOptions(nointernet.NoInternetSettingsLambda)))
            return
        }
        val response = (e as? ApiException)?.response
        navigator.sendEvent(
            ApiErrorDialogRoute.createRoute(
                ApiErrorDialogArgs(message = response?.message ?: e.message, title = response?.messageTitle),
            ),
        )
    }
}
