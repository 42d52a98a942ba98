package tormevan.app.ui.screens.sahrepromocode

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.q4_2
import core.ui.base.Container
import app.barcode.ComposeHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import core.data.localization.Localization
import app.navigation.NavigationAction
import app.network.LocalizationFetcher
import app.network.RideContext
import pr.b1_2
import pr.b2_2
import user.repository.UserRepositoryImpl
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.user.User
import text.TemplateFormatter
import app.ui.state.BaseStateViewModel

class SharePromoCodeViewModel(
    private val stringsSource: LocalizationFetcher,
    private val guard: Analytics,
    private val userSource: UserRepositoryImpl,
    private val settingsSource: RideContext
) : BaseStateViewModel<SharePromoCodeViewModel.FreeRideViewState>() {

    private val state: Container<FreeRideViewState>

    init {
        val scope = ComposeHelpers.scopeOf(this)
        q4_2.e("invite")
        state = Container(scope, FreeRideViewState(), { context ->
            CoroutineScope(context).launch(block = SharePromoCodeLoadTask(this@SharePromoCodeViewModel))
            Unit
        })
    }

    override fun getState(): Container<FreeRideViewState> = state

    suspend fun onShareByEmailClick() {
        guard.javaClass
        val settings = b1_2(settingsSource.settingsFlow()).first()
        // No promo code means there is nothing to share by email, so the click does nothing rather
        // than opening a draft without a code.
        if (settings.promoCode == null) return
        // first() suspends until a localization with entries arrives; an empty one is filtered out
        // so translate is never called on it.
        val localization = EmailShareFlow(stringsSource.localizationFlow()).first()
        val user = b1_2(userSource.userFlow).first()
        getStateHolder().send(NavigationAction.StartActivityAction(EmailIntentBuilder(localization, user, settings)))
    }

    suspend fun onShareByFacebookClick(): fa.f_2 {
        guard.javaClass
        val builder = fa.f_2.a_2()
        // The photo URL is optional for the share content; a failure while reading or parsing it
        // is reported and the share still goes ahead without it.
        try {
            builder.a = Uri.parse(b1_2(userSource.userFlow).first().photoUrl)
        } catch (t: Exception) {
            jy.a_2.a.c(t)
            df.e_2.a().c(t)
        }
        val handlerBuilder = fa.e_2.a_2()
        val settings = b1_2(settingsSource.settingsFlow()).first()
        // The link comes from settings, not the user, so every user shares the same link.
        handlerBuilder.a = settings.shareLink
        builder.f = fa.e_2(handlerBuilder)
        return fa.f_2(builder)
    }

    suspend fun onShareByOtherClick() {
        guard.javaClass
        val localization = OtherShareFlow(stringsSource.localizationFlow()).first()
        val user = b1_2(userSource.userFlow).first()
        // Unlike email and SMS, this path does not check for a promo code; the text is built from
        // the user's name and photo URL, and a null photo URL becomes an empty string.
        val intent = Intent("android.intent.action.SEND")
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, TemplateFormatter.format(
            localization.translate("share.other.option"), user.name, user.photoUrl ?: ""))
        // The intent is built here, before the click handler returns, and the provider hands back
        // the same instance for any context.
        getStateHolder().send(NavigationAction.StartActivityAction(ShareIntentProvider(intent)))
    }

    suspend fun onShareBySmsClick() {
        guard.javaClass
        val settings = b1_2(settingsSource.settingsFlow()).first()
        if (settings.promoCode == null) return
        val localization = SmsShareFlow(stringsSource.localizationFlow()).first()
        val user = b1_2(userSource.userFlow).first()
        getStateHolder().send(NavigationAction.StartActivityAction(SmsIntentBuilder(localization, user, settings)))
    }

    data class FreeRideViewState(
        val title: String = "",
        val shareTitle: String = "",
        val shareDescription: String = "",
        val referralCode: String = "",
        val shareAdditionalInfo: String = "",
        val dialog: Any? = null
    ) : Container.State

    // Passes on only localizations that already hold entries.
    class EmailShareFlow(private val source: b2_2<Localization>) : Flow<Localization> {
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(EmailShareFilter(collector))
        }

        class EmailShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localizations.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    class EmailIntentBuilder(
        private val localization: Localization,
        private val user: User,
        private val settings: RiderSettings
    ) : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            // SENDTO with a bare "mailto:" URI limits the chooser to mail apps and leaves the
            // recipient empty.
            val intent = Intent("android.intent.action.SENDTO")
            intent.setData(Uri.parse("mailto:"))
            // The subject and the body use separate keys, so both must exist in the loaded
            // localization.
            intent.putExtra(Intent.EXTRA_SUBJECT, localization.translate("share.email.subject"))
            intent.putExtra(Intent.EXTRA_TEXT, TemplateFormatter.format(
                localization.translate("share.email.body"), user.name, settings.promoCode))
            // NEW_TASK lets the intent start from a non-activity context, since the context passed
            // in may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    class OtherShareFlow(private val source: b2_2<Localization>) : Flow<Localization> {
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(OtherShareFilter(collector))
        }

        class OtherShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localizations.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ShareIntentProvider(private val intent: Intent) : (Context) -> Intent {
        override fun invoke(context: Context): Intent = intent
    }

    class SmsShareFlow(private val source: b2_2<Localization>) : Flow<Localization> {
        override suspend fun collect(collector: FlowCollector<Localization>) {
            source.collect(SmsShareFilter(collector))
        }

        class SmsShareFilter(private val downstream: FlowCollector<Localization>) : FlowCollector<Localization> {
            override suspend fun emit(value: Localization) {
                if (value.localizations.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    class SmsIntentBuilder(
        private val localization: Localization,
        private val user: User,
        private val settings: RiderSettings
    ) : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            val intent = Intent("android.intent.action.SENDTO")
            // "smsto:" with no number opens the messaging app without a recipient; "sms_body" is
            // the extra that app reads for the prefilled text.
            intent.setData(Uri.parse("smsto:"))
            intent.putExtra("sms_body", TemplateFormatter.format(
                localization.translate("share.sms"), user.name, settings.promoCode))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
