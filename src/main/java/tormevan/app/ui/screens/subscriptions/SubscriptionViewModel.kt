package tormevan.app.ui.screens.subscriptions

import base.ApiCache as Clock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import arguments.decodeArgument
import com.onesignal.q4_2
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import core.ui.base.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.network.LocalizationFetcher
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import subscription.SubscriptionRepository
import app.ui.state.BaseStateViewModel

class SubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    private val subscriptionService: LocalizationFetcher,
    private val subscriptionRepository: SubscriptionRepository,
    private val launcher: ApiClientHolder,
    private val accountRepository: Clock,
) : BaseStateViewModel<SubscriptionViewModel.SubscriptionViewState>() {

    private val arguments: SubscriptionArgs = s1_2.d(
        Moshi.Builder(),
        SubscriptionArgs::class.java,
        decodeArgument(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    )

    private val responseState = MutableStateFlow<SubscriptionsResponse?>(null)
    private val response = responseState.asStateFlow()
    private val selectedSubAccountState = MutableStateFlow<Int?>(null)
    private val selectedSubAccount = selectedSubAccountState.asStateFlow()

    override val stateHolder: Container<SubscriptionViewState> = Container(
        viewModelScope,
        initialState = SubscriptionViewState(),
        requiredData = { context ->
            CoroutineScope(context).launch {
                if (response.value == null) {
                    val subAccountId = arguments.subAccountId
                        ?: accountRepository.observeProfile().first().subAccountId
                    loadSubscriptions(this, subAccountId)
                }
            }
        },
    )

    data class SubscriptionViewState(
        val isLoading: Boolean = true,
        val isSubscriptionsForAreaLoading: Boolean = false,
        val selectedSubscription: Subscription? = null,
        val isPurchaseButtonLoading: Boolean = false,
        val localizationKeysFromBackend: Map<String, String> = emptyMap(),
        val showPurchaseSuccessDialog: Boolean = false,
        val showValidInDialog: Boolean = false,
        val showValidForDialog: Boolean = false,
        val dialog: Nothing? = null,
    ) : Container.State

    init {
        q4_2.e("subscriptions")
    }

    fun loadSubscriptions(scope: CoroutineScope, subAccountId: Int?) {
        with(launcher) {
            scope.launchRequest(
                fetch = {
                    subscriptionRepository.fetchSubscriptions(subAccountId).flow.first()
                },
                onResult = { data ->
                    responseState.value = data
                    selectedSubAccountState.value = data.selectedAreaId
                    reduce {
                        copy(
                            isLoading = false,
                            isSubscriptionsForAreaLoading = false,
                            selectedSubscription = if (data.isActiveSubscriptionFlow) {
                                null
                            } else {
                                data.subscriptions.firstOrNull()
                            }
                        )
                    }
                },
                onError = {
                    // Retry the request after a short pause
                    delay(5_000L)
                    loadSubscriptions(scope, subAccountId)
                    true
                },
            )
        }
    }
}
