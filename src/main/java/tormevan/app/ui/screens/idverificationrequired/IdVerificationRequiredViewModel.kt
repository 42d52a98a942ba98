package tormevan.app.ui.screens.idverificationrequired

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import json.ArgumentCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.LocalizationFetcher
import app.usecases.PaymentDependencies
import app.usecases.VerificationClient

class IdVerificationRequiredViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator,
    private val session: PaymentDependencies,
    private val coordinator: VerificationClient
) : ViewModel() {

    /**
     * Throws if the navigation argument is missing; the string is decoded with ArgumentCodec and
     * then parsed as JSON into the args.
     */
    private val args: IdVerificationRequiredArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(ArgumentCodec::decode)
        .let { s1_2.d(Moshi.Builder(), IdVerificationRequiredArgs::class.java, it) as IdVerificationRequiredArgs }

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
