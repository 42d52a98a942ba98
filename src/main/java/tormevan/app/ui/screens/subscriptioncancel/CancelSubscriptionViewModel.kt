package tormevan.app.ui.screens.subscriptioncancel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import arguments.decodeArgument
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import app.network.LocalizationFetcher
import subscription.SubscriptionRepository

class CancelSubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    private val subscriptionService: LocalizationFetcher,
    private val cancelUseCase: Navigator,
    private val launcher: ApiClientHolder,
    private val subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    val args: CancelSubscriptionArgs = s1_2.d(
        Moshi.Builder(),
        CancelSubscriptionArgs::class.java,
        decodeArgument(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    )

    private val loadingState = MutableStateFlow(false)

    val isLoading = loadingState.asStateFlow()
}
