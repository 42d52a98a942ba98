package core.ui.apierror

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import tormevan.core.ui.screens.apierror.ApiErrorViewModel

/**
 * An API error shown as a dialog: the arguments put into the route come back whole in the dialog's
 * view model, and closing the dialog hands its result code back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiErrorDialogRouteTest {

    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    @Test
    fun argumentsSurviveTheRouteAndClosingReturnsTheResultCode() {
        val args = ApiErrorDialogArgs(message = "50% + fees: \"card\" / wallet", resultCode = "NO_FUNDS")
        val action = ApiErrorDialogRoute.createRoute(args)
        assertTrue(action.route.startsWith("apiErrorRoute/"))
        assertTrue(action.navOptions!!.shouldLaunchSingleTop())

        // Navigation decodes a path argument once before the view model reads it.
        val pathArgument = Uri.decode(action.route.removePrefix("apiErrorRoute/"))
        val navigator = Navigator()
        val model = ApiErrorViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to pathArgument)), localization, navigator)
        assertEquals(args, model.args)

        model.navigateToApiErrorRoute()
        val pop = runBlocking { navigator.events.first() } as NavigationAction.PopBackStackUpToAction
        assertEquals(ApiErrorDialogRoute.ROUTE, pop.route)
        assertTrue(pop.inclusive)
        assertEquals(ApiErrorResponse("NO_FUNDS"), pop.result!!.result)
        assertEquals("apiErrorNavigationResult", pop.result!!.key)
    }
}
