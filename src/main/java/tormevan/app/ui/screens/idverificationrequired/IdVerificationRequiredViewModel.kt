package tormevan.app.ui.screens.idverificationrequired

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.usecases.PaymentDependencies
import app.usecases.IdVerificationGuard

class IdVerificationRequiredViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val session: PaymentDependencies,
    private val coordinator: IdVerificationGuard
) : ViewModel() {

    /**
     * Throws if the navigation argument is missing; the string is decoded with ArgumentCodec and
     * then parsed as JSON into the args.
     */
    private val args: IdVerificationRequiredArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(Uri::decode)
        .let { Moshi.Builder().build().adapter(IdVerificationRequiredArgs::class.java).fromJson( it) as IdVerificationRequiredArgs }

    private val _loading = MutableStateFlow(false)

    val loading = _loading.asStateFlow()

    fun navigateToRoute() {
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                route = "idVerificationRequiredRoute/{argumentPlaceholder}",
                inclusive = true
            )
        )
    }

}
