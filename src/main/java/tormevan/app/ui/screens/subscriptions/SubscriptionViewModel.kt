/*
 * Drives the subscriptions screen. On the container's initial state, if nothing is loaded yet, it
 * fetches plans for the argument's sub-account, or the profile's when none was passed. The
 * response and the selected area are kept in state flows, and SubscriptionViewState is updated
 * through reducers. Clicks on areas, plans, purchase and dialogs map to reducers or new loads.
 * Cancelling navigates to the cancel dialog with JSON arguments, and onSubscriptionCanceled
 * reloads the shown area. sessionRepository must be assigned before any navigation call.
 */
package tormevan.app.ui.screens.subscriptions

import base.ApiCache as Clock
import allaro.AllaRoRoute
import analytics.Analytics
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.subscription.ui.SubscriptionAreaClickCoroutine
import app.navigation.NavigationAction
import app.navigation.Navigator
import arguments.parseArgument
import com.squareup.moshi.Moshi
import core.ui.base.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import core.data.localization.LocalizationFlowProvider
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionArgs
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import subscription.SubscriptionRepository
import app.ui.state.BaseStateViewModel

class SubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    val subscriptionService: LocalizationFlowProvider,
    val subscriptionRepository: SubscriptionRepository,
    private val launcher: ApiClientHolder,
    val accountRepository: Clock,
) : BaseStateViewModel<SubscriptionViewModel.SubscriptionViewState>() {

    private val arguments: SubscriptionArgs = savedStateHandle.parseArgument()

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Stays null until the first successful load; onInitialState fetches only while it is null, so
     * reaching the initial state again after a load does not refetch.
     */
    private val responseState = MutableStateFlow<SubscriptionsResponse?>(null)
    val response = responseState.asStateFlow()
    /**
     * Set right away on an area click and overwritten by the response's selectedAreaId on each
     * successful load; the reload after a cancel uses it.
     */
    private val selectedSubAccountState = MutableStateFlow<Int?>(null)
    val selectedSubAccount = selectedSubAccountState.asStateFlow()

    override val container: Container<SubscriptionViewState> = Container(
        viewModelScope,
        initialState = SubscriptionViewState(),
        onInitialState = { context ->
            CoroutineScope(context).launch {
                if (response.value == null) {
                    // An explicit argument wins; otherwise this suspends until the first profile
                    // emission and uses its subAccountId.
                    val subAccountId = arguments.subAccountId
                        ?: accountRepository.observeProfile().first().subAccountId
                    loadSubscriptions(this, subAccountId)
                }
            }
        },
    )

    /**
     * isLoading starts true, so the screen shows loading until the first successful load; dialog
     * is typed Nothing? and can only be null.
     */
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
        Analytics.getInstance().log("subscriptions")
    }

    /**
     * Each failure waits 5 seconds and calls this again with the same scope and id, with no retry
     * limit, so a lasting failure keeps retrying every 5 seconds.
     */
    fun loadSubscriptions(scope: CoroutineScope, subAccountId: Int?) {
        with(launcher) {
            scope.launchRequest(
                request = {
                    subscriptionRepository.fetchSubscriptions(subAccountId).flow.first()
                },
                onSuccess = { data ->
                    responseState.value = data
                    selectedSubAccountState.value = data.selectedAreaId
                    container.reduce {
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

    /**
     * Throws UninitializedPropertyAccessException if sessionRepository has not been assigned yet,
     * as do the other methods here that send events.
     */
    fun navigator(): Navigator = sessionRepository

    fun onBackButtonClick() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("subscriptionGraph", true))
    }

    fun onFaqClick() {
        sessionRepository.sendEvent(AllaRoRoute)
    }

    fun onSubscriptionItemClick(subscription: Subscription) {
        reduce(null, SelectSubscriptionStateUpdate(subscription))
    }

    /** Shows the plans of another area; the chosen area stays selected while they load. */
    fun onAreaClick(areaId: Int) {
        // The loading flag is set before the request starts and cleared by the success reducer; on
        // success selectedSubAccount becomes the response's selectedAreaId, which may differ from
        // areaId.
        selectedSubAccountState.value = areaId
        viewModelScope.launch { SubscriptionAreaClickCoroutine(this@SubscriptionViewModel, areaId).run() }
        reduce(null, AreaLoadingReducer)
        loadSubscriptions(viewModelScope, areaId)
    }

    /**
     * Buys the selected plan; a paid purchase shows the success dialog and reloads the plans, so
     * the bought one shows as active.
     */
    fun onSubscribeClick(scope: CoroutineScope) {
        // onStart runs before the purchase request; the success handler also gets the caller's
        // scope, which it needs for the follow-up reload.
        launcher.launchRequest(
            scope,
            onStart = { container.reduce(ClearLoadingStateUpdate) },
            request = { purchaseRequest() },
            onSuccess = { handlePurchaseResult(it, scope) },
            onError = { handlePurchaseError(it) },
        )
    }

    fun onSubscriptionPurchaseSuccessDialogDismissRequest() = reduce(null, ResetPurchaseStateUpdate)

    fun onValidInClick() = reduce(null, SetRefreshingStateUpdate)

    fun onValidInDialogDismissRequest() = reduce(null, ClearSelectionStateUpdate)

    fun onValidForClick() = reduce(null, ShowDialogStateUpdate)

    fun onValidForDismissRequest() = reduce(null, ClearDialogStateUpdate)

    fun onCancelSubscriptionClick(subscriptionId: Int) {
        // A Moshi built on each click writes the id through CancelSubscriptionArgsJsonAdapter; for
        // id 42 the JSON is {"subscriptionId":42}.
        val json = Moshi.Builder().build().adapter(CancelSubscriptionArgs::class.java)
            .toJson(CancelSubscriptionArgs(subscriptionId))
        // The JSON holds only braces, a quoted key, a colon and digits, so the % and +
        // replacements change nothing, and Uri.encode turns {"subscriptionId":42} into
        // %7B%22subscriptionId%22%3A42%7D, which fits in one path segment.
        sessionRepository.sendEvent(
            NavigationAction.NavigateToAction(
                "cancelSubscriptionRoute/{argumentPlaceholder}"
                    .replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
            ),
        )
    }

    /** After a cancel the plans are loaded again for the area shown. */
    fun onSubscriptionCanceled(scope: CoroutineScope) {
        // A null selectedSubAccount, as before the first load, is passed on as a null id.
        loadSubscriptions(scope, selectedSubAccount.value)
    }
}
