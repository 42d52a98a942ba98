/*
 * These tests build InsufficientFundsViewModel from a saved-state argument holding URI-encoded
 * JSON, then read what it sends through the Navigator's events flow. Each test clicks one button,
 * drains the main looper so the model's posted work runs, and collects the number of actions it
 * expects. Adding balance must first pop up to the dialog's own route inclusively and then
 * navigate to the wallet route. Ending the ride must pop with a navigation result.
 */
package tormevan.app.ui.screens.insufficientfunds

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The insufficient funds dialog: adding balance opens the wallet of the ride's flow asking for the
 * missing amount; ending the ride hands the home screen its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InsufficientFundsViewModelTest {

    private val navigator = Navigator()
    /**
     * The argument is URI-encoded the way a route would carry it; its amount of 350 is expected
     * back as requiredAmount in the wallet route's JSON.
     */
    private val model = InsufficientFundsViewModel(
        SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"paymentMethodFlow":false,"controlFlow":"SHARING","amount":350}"""))),
        object : LocalizationFlowProvider {
            // A default Localization is enough here, because no text is checked.
            override fun localizationFlow() = MutableStateFlow(Localization())
        },
        navigator,
    )

    /**
     * Idling the main looper first lets coroutines posted to it run and emit. take(count) then
     * stops after exactly count actions, and withTimeout fails the test after 5 seconds rather
     * than letting it hang when fewer arrive.
     */
    private fun events(count: Int): List<NavigationAction> {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { withTimeout(5_000) { navigator.events.take(count).toList() } }
    }

    @Test
    fun addBalanceOpensTheWalletForTheMissingAmount() {
        model.onPositiveButtonClick()
        val (pop, wallet) = events(2)
        assertEquals(NavigationAction.PopBackStackUpToAction("insufficientFundsRoute/{argumentPlaceholder}", true), pop)
        // The JSON is compared as a whole string, so both field order and field names must match
        // the encoder's output.
        val json = Uri.decode((wallet as NavigationAction.NavigateToAction).route.removePrefix("walletRoute/"))
        assertEquals("""{"controlFlow":"SHARING","isNeedAddCard":false,"afterSuccessPopUp":false,"requiredAmount":350}""", json)
    }

    @Test
    fun endRideHandsTheResultToHome() {
        model.onSecondaryButtonClick()
        val result = (events(1).first() as NavigationAction.PopBackStackUpToAction).result
        assertEquals(NavigationAction.NavigationResultItem(true, "InsufficientFundsEndRideNavigationResult"), result)
    }
}
