/*
 * Builds referral-code share actions for email, SMS, Facebook and the system share sheet. Each
 * click handler suspends until the user flow holds a non-null user. The email, SMS and share-sheet
 * handlers also wait for a localization with entries. Those three send a StartActivityAction whose
 * payload turns a Context into an Intent, while the Facebook handler returns content to its caller
 * instead. The Container is created in init with an empty state and a loader launched on the
 * context it supplies. sessionRepository must be assigned before any handler runs.
 */
package tormevan.app.ui.screens.sahrepromocode

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import core.ui.base.Container
import androidx.lifecycle.viewModelScope
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import core.data.localization.Localization
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import user.repository.UserRepositoryImpl
import tormevan.app.data.user.User
import app.ui.state.BaseStateViewModel

class SharePromoCodeViewModel(
    val stringsSource: LocalizationFlowProvider,
    private val guard: Analytics,
    val userSource: UserRepositoryImpl,
    private val settingsSource: RideContext
) : BaseStateViewModel<SharePromoCodeViewModel.FreeRideViewState>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the back
     * and share handlers depend on it being set right after construction.
     */
    lateinit var sessionRepository: Navigator

    override val container: Container<FreeRideViewState>

    init {
        val scope = viewModelScope
        // Logs through the Analytics singleton rather than the injected guard, once per ViewModel
        // instance.
        Analytics.getInstance().log("invite")
        // Starts from a FreeRideViewState with all defaults; the lambda launches
        // SharePromoCodeLoadTask in a fresh CoroutineScope built from whatever context Container
        // passes in.
        container = Container(scope, FreeRideViewState(), { context ->
            CoroutineScope(context).launch(block = SharePromoCodeLoadTask(this@SharePromoCodeViewModel, null) as suspend CoroutineScope.() -> Unit)
            Unit
        })
    }

    fun onBackButtonClick() = sessionRepository.sendEvent(NavigationAction.NavigateUpAction)

    suspend fun onShareByEmailClick() {
        // filterNotNull plus first suspends until a user is present, then stops collecting, so
        // later user changes do not affect this share.
        val user = userSource.userFlow.filterNotNull().first()
        // An empty referral code sends nothing, so no email is started.
        if (user.referralCode.isEmpty()) return
        val localization = EmailShareFlow(stringsSource.localizationFlow()).first()
        sessionRepository.sendEvent(NavigationAction.StartActivityAction(EmailIntentBuilder(localization, user)))
    }

    /**
     * If reading or parsing shareUrl throws, the error is logged and recorded and the content is
     * still built, just without a URL.
     */
    suspend fun onShareByFacebookClick(): ShareLinkContent {
        val builder = ShareLinkContent.Builder()
        try {
            builder.setContentUrl(Uri.parse(userSource.userFlow.filterNotNull().first().shareUrl))
        } catch (t: Exception) {
            ErrorLogger.error(t)
            guard.recordException(t)
        }
        val handlerBuilder = ShareHashtag.Builder()
        // The user flow is read again here, so the hashtag comes from whichever user is current at
        // this point.
        handlerBuilder.setHashtag(userSource.userFlow.filterNotNull().first().referralCode)
        builder.setShareHashtag(handlerBuilder.build())
        return builder.build()
    }

    suspend fun onShareByOtherClick() {
        // Unlike email and SMS, this path has no referral-code check and shares the URL instead.
        val localization = OtherShareFlow(stringsSource.localizationFlow()).first()
        val user = userSource.userFlow.filterNotNull().first()
        val intent = Intent("android.intent.action.SEND")
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, String.format(
            localization.translate("share.other.option"), user.name, user.shareUrl ?: ""))
        sessionRepository.sendEvent(NavigationAction.StartActivityAction(ShareIntentProvider(intent)))
    }

    suspend fun onShareBySmsClick() {
        val user = userSource.userFlow.filterNotNull().first()
        if (user.referralCode.isEmpty()) return
        val localization = SmsShareFlow(stringsSource.localizationFlow()).first()
        sessionRepository.sendEvent(NavigationAction.StartActivityAction(SmsIntentBuilder(localization, user)))
    }

    /**
     * Empty-string defaults form the state shown before any loading fills it in.
     */
    data class FreeRideViewState(
        val title: String = "",
        val shareTitle: String = "",
        val shareDescription: String = "",
        val referralCode: String = "",
        val shareAdditionalInfo: String = "",
        val dialog: Any? = null
    ) : Container.State

    // Passes on only localizations that already hold entries.
    class EmailShareFlow(private val source: StateFlow<Localization>) : Flow<Localization> {
        /**
         * Each collect wraps the downstream collector, so every caller gets its own filter over
         * the shared StateFlow.
         */
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(EmailShareFilter(collector))
        }

        class EmailShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localization.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Holds the localization and user captured at click time; the Context passed later is not
     * used.
     */
    class EmailIntentBuilder(
        private val localization: Localization,
        private val user: User,
    ) : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            val intent = Intent("android.intent.action.SENDTO")
            // A bare mailto URI with SENDTO limits the choice to mail apps and leaves the
            // recipient for the user to fill in.
            intent.setData(Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_SUBJECT, localization.translate("share.email.subject"))
            intent.putExtra(Intent.EXTRA_TEXT, String.format(
                localization.translate("share.email.body"), user.name, user.referralCode))
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    /**
     * Filters the same way as EmailShareFlow, dropping localizations with no entries.
     */
    class OtherShareFlow(private val source: StateFlow<Localization>) : Flow<Localization> {
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(OtherShareFilter(collector))
        }

        class OtherShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localization.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Returns the one Intent built in onShareByOtherClick on every call, whatever Context is
     * given.
     */
    class ShareIntentProvider(private val intent: Intent) : (Context) -> Intent {
        override fun invoke(context: Context): Intent = intent
    }

    /**
     * Same filtering as the other two flows, used by the SMS handler.
     */
    class SmsShareFlow(private val source: StateFlow<Localization>) : Flow<Localization> {
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(SmsShareFilter(collector))
        }

        class SmsShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localization.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    class SmsIntentBuilder(
        private val localization: Localization,
        private val user: User,
    ) : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            val intent = Intent("android.intent.action.SENDTO")
            // smsto with no number lets the user pick the recipient in the messaging app.
            intent.setData(Uri.parse("smsto:"))
            // sms_body is the extra messaging apps read for prefilled text; the template gets the
            // user's name and referral code, in that order.
            intent.putExtra("sms_body", String.format(
                localization.translate("share.sms"), user.name, user.referralCode))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
