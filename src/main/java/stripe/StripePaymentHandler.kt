package stripe

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import app.stripe.StripeManager
import app.stripe.StripeManager.StripeEvent
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.rememberGooglePayPaymentMethodLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.payments.paymentlauncher.rememberPaymentLauncher
import com.stripe.android.view.ActivityStarter
import com.stripe.android.view.PaymentMethodsActivity
import com.stripe.android.view.PaymentMethodsActivityStarter
import java.util.Currency
import java.util.Locale
import tormevan.app.HostParts

/** Stripe's sheets as StripePaymentHandler opens them; each answers through the handler's callbacks. */
interface StripeSheets {
    /** Stripe's payment methods sheet, where the rider adds (or picks) a method. */
    fun paymentMethods(canDeletePaymentMethods: Boolean)

    /** Google Pay's sheet, for [amount] in the merchant country's currency. */
    fun googlePay(amount: Long)

    fun confirm(params: ConfirmPaymentIntentParams)

    fun handleNextAction(clientSecret: String)
}

/**
 * Stripe's side of a screen with Stripe methods: Stripe's SDK gets the publishable key, each
 * StripeManager event opens its Stripe sheet (the payment methods sheet, Google Pay, the payment
 * launcher's confirmation or next action; [onPaymentStarted] first), and the sheets' answers reach
 * the callbacks: a method given ([onPaymentMethod]), a payment done (with its client secret), failed
 * or cancelled. Google Pay's readiness is reported once. Where the app runs without Stripe's servers
 * and Play services, HostParts.stripe's stand-in answers in the sheets' place.
 */
@Composable
fun StripePaymentHandler(
    stripeManager: StripeManager,
    publishableKey: String,
    merchantName: String,
    stripeAccountId: String?,
    merchantCountryCode: String,
    onPaymentMethod: (PaymentMethod) -> Unit,
    onPaymentStarted: () -> Unit,
    onPaymentResultSuccess: (String) -> Unit,
    onPaymentResultError: () -> Unit,
    onPaymentResultCanceled: () -> Unit,
    onGooglePayReady: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    remember(publishableKey, stripeAccountId) { PaymentConfiguration.init(context, publishableKey, stripeAccountId) }
    // The client secret of the payment being confirmed, handed on with its success.
    val clientSecret = remember { mutableStateOf("") }
    val onPaymentResult by rememberUpdatedState { result: PaymentResult ->
        when (result) {
            is PaymentResult.Completed -> onPaymentResultSuccess(clientSecret.value)
            is PaymentResult.Failed -> onPaymentResultError()
            is PaymentResult.Canceled -> onPaymentResultCanceled()
        }
    }
    // The payment methods sheet closed without a method: nothing was added.
    val onMethodsResult by rememberUpdatedState { method: PaymentMethod? ->
        if (method != null) onPaymentMethod(method) else onPaymentResultCanceled()
    }
    val onGooglePayResult by rememberUpdatedState { result: GooglePayPaymentMethodLauncher.Result ->
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> onPaymentMethod(result.paymentMethod)
            is GooglePayPaymentMethodLauncher.Result.Failed -> onPaymentResultError()
            is GooglePayPaymentMethodLauncher.Result.Canceled -> onPaymentResultCanceled()
        }
    }
    val standIn = HostParts.stripe
    val sheets = if (standIn != null) {
        LaunchedEffect(standIn) { onGooglePayReady(standIn.isGooglePayReady) }
        remember(standIn) { standIn.sheets({ onPaymentResult(it) }, { onMethodsResult(it) }, { onGooglePayResult(it) }) }
    } else {
        val paymentLauncher = rememberPaymentLauncher(publishableKey, stripeAccountId) { onPaymentResult(it) }
        val googlePayLauncher = rememberGooglePayPaymentMethodLauncher(
            GooglePayPaymentMethodLauncher.Config(GooglePayEnvironment.Production, merchantCountryCode, merchantName),
            { onGooglePayReady(it) },
            { onGooglePayResult(it) },
        )
        val methodsSheet = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMethodsResult(PaymentMethodsActivityStarter.Result.fromIntent(it.data)?.paymentMethod)
        }
        remember(paymentLauncher, googlePayLauncher, methodsSheet) {
            object : StripeSheets {
                override fun paymentMethods(canDeletePaymentMethods: Boolean) = methodsSheet.launch(
                    Intent(context, PaymentMethodsActivity::class.java).putExtra(
                        ActivityStarter.Args.EXTRA,
                        PaymentMethodsActivityStarter.Args.Builder().setCanDeletePaymentMethods(canDeletePaymentMethods).build(),
                    ),
                )

                override fun googlePay(amount: Long) =
                    googlePayLauncher.present(Currency.getInstance(Locale("", merchantCountryCode)).currencyCode, amount)

                override fun confirm(params: ConfirmPaymentIntentParams) = paymentLauncher.confirm(params)

                override fun handleNextAction(clientSecret: String) = paymentLauncher.handleNextActionForPaymentIntent(clientSecret)
            }
        }
    }
    LaunchedEffect(stripeManager, sheets) {
        stripeManager.intentFlow.collect { event ->
            when (event) {
                is StripeEvent.LaunchPaymentMethodActivity -> {
                    onPaymentStarted()
                    sheets.paymentMethods(event.canDeletePaymentMethods)
                }
                is StripeEvent.LaunchGooglePay -> {
                    onPaymentStarted()
                    sheets.googlePay(event.amount)
                }
                is StripeEvent.ConfirmPaymentIntent -> {
                    clientSecret.value = event.params.clientSecret
                    onPaymentStarted()
                    sheets.confirm(event.params)
                }
                is StripeEvent.RequiresAction -> {
                    clientSecret.value = event.clientSecret
                    onPaymentStarted()
                    sheets.handleNextAction(event.clientSecret)
                }
                StripeEvent.Idle -> Unit
            }
        }
    }
}
