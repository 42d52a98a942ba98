/*
 * Backs the screen that asks the rider to verify identity. It reads its arguments from the
 * navigation saved state and exposes a loading flag while a verification request runs.
 * onVerifyButtonClick hands launchRequest a SumSubLaunchStep built from the session and the stored
 * userVerificationId. It also passes a SumSubLauncher that receives navigateToRoute as its
 * callback, and that callback pops this screen.
 */
package tormevan.app.ui.screens.idverificationrequired

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.usecases.PaymentDependencies
import app.usecases.IdVerificationGuard
import app.usecases.SumSubLaunchStep
import app.usecases.SumSubLauncher

class IdVerificationRequiredViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val session: PaymentDependencies,
    private val coordinator: IdVerificationGuard
) : ViewModel() {

    /**
     * Reading args at construction means a missing argumentPlaceholder fails the ViewModel
     * immediately; the value is URI-decoded and parsed as JSON, and a literal JSON null would fail
     * the cast.
     */
    private val args: IdVerificationRequiredArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(Uri::decode)
        .let { Moshi.Builder().build().adapter(IdVerificationRequiredArgs::class.java).fromJson( it) as IdVerificationRequiredArgs }

    private val _loading = MutableStateFlow(false)

    val loading = _loading.asStateFlow()

    /**
     * Starts the verification provider's flow with an access token for this verification; once it
     * is launched the required screen closes and the rider goes on where they were.
     */
    @Suppress("UNCHECKED_CAST")
    fun onVerifyButtonClick(activity: Activity) {
        // loading is raised and lowered only by the onStart and onFinish callbacks; when they run
        // is up to launchRequest.
        session.apiService.launchRequest(
            viewModelScope,
            onStart = { _loading.value = true },
            request = SumSubLaunchStep(session, args.userVerificationId),
            onSuccess = SumSubLauncher(activity, ::navigateToRoute, null) as suspend (Any?) -> Unit,
            onFinish = { _loading.value = false },
        )
    }

    /**
     * The route is the registered pattern with its placeholder unfilled; inclusive pops this
     * screen too.
     */
    fun navigateToRoute() {
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                route = "idVerificationRequiredRoute/{argumentPlaceholder}",
                inclusive = true
            )
        )
    }

}
