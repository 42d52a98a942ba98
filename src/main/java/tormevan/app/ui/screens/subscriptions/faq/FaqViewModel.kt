/*
 * Drives the subscription FAQ screen: a Fetcher pairing an FAQ step with a fetch fallback feeds
 * FaqFlow, which wraps each Faq into a Success state, and stateIn exposes the result as
 * sharedQuestions starting from Idle. Separate screen state lives in a Container holding
 * FaqViewState, and back navigation goes through the Navigator in sessionRepository, which must be
 * assigned before any back click.
 */
package tormevan.app.ui.screens.subscriptions.faq

import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import core.ui.base.Container
import app.ui.state.BaseStateViewModel
import fetch.Fetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import tormevan.app.data.subscription.Faq
import tormevan.app.data.subscription.Question
import subscription.SubscriptionFaqStep
import subscription.SubscriptionFaqFetchContinuation
import subscription.SubscriptionRepository

class FaqViewModel(
    subscriptionRepository: SubscriptionRepository,
    val faqRepository: LocalizationFlowProvider
) : BaseStateViewModel<FaqViewModel.FaqViewState>() {
    override val container = Container(
        viewModelScope,
        initialState = FaqViewState()
    )

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Throws UninitializedPropertyAccessException if sessionRepository was never assigned.
     */
    fun onBackButtonClick() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("allaRoRoute", true))
    }

    /**
     * WhileSubscribed(5000) keeps the upstream fetch running for five seconds after the last
     * collector leaves, so a collector returning within that window reuses it.
     */
    val sharedQuestions = FaqFlow(
            Fetcher(
                fetchSource = SubscriptionFaqStep(
                    repository = subscriptionRepository
                ),
                dispatcher = subscriptionRepository.scope,
                fallbackSource = SubscriptionFaqFetchContinuation(
                    repository = subscriptionRepository
                )
            ).flow
        ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(
            5000
        ),
        initialValue = FaqContentState.Idle
    )

    /**
     * Idle appears only as the stateIn initial value, until the first Faq is mapped.
     */
    sealed interface FaqContentState {
        object Idle : FaqContentState

        data class Success(
            val questions: List<Question>
        ) : FaqContentState
    }

    // Maps every fetched Faq to a Success state holding its questions.
    class FaqFlow(
        private val source: Flow<Faq>
    ) : Flow<FaqContentState.Success> {
        class FaqMappingCollector(
            private val collector: FlowCollector<FaqContentState.Success>
        ) : FlowCollector<Faq> {
            /**
             * Each upstream Faq becomes exactly one Success emission, in order.
             */
            override suspend fun emit(value: Faq) {
                collector.emit(FaqContentState.Success(value.questions))
            }
        }

        /**
         * Every collect re-collects source through a fresh mapping collector.
         */
        override suspend fun collect(
            collector: FlowCollector<FaqContentState.Success>
        ) = source.collect(
            FaqMappingCollector(collector)
        )
    }

    data class FaqViewState(
        val title: String = "",
        val expandedFaqItemIndex: Int = -1,
        val dialog: Any? = null,
    ) : Container.State
}
