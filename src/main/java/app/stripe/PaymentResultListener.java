/*
 * Turns a Stripe PaymentLauncher result into calls on the caller's callbacks. A completed payment
 * with a non-blank client secret starts a request through the manager's payment API: the payment
 * intent id is cut from the secret, ChargeIntentCollector supplies the request, and
 * ChargeResultHandler, given onSuccess and onCancel, receives the ConfirmPaymentIntentResponse. A
 * completed payment with a blank secret calls onCancel with null. Canceled and failed results both
 * call onFailure.
 */
package app.stripe;

import androidx.compose.runtime.State;
import api.ApiClientHolder;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import tormevan.app.data.payment.ConfirmPaymentIntentResponse;

public final class PaymentResultListener implements PaymentLauncher.PaymentResultCallback {
    public final StripeManager stripeManager;
    public final Function1 onCancel;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public final State<String> clientSecret;

    public PaymentResultListener(
        StripeManager stripeManager,
        Function1 onCancel,
        Function0 onSuccess,
        Function0 onFailure,
        State<String> clientSecret
    ) {
        this.stripeManager = stripeManager;
        this.onCancel = onCancel;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.clientSecret = clientSecret;
    }

    @Override
    public final void onPaymentResult(PaymentResult result) {
        // The secret is read when the result arrives, so the latest value held by the Compose
        // State is used; it must be non-null for a Completed result.
        String secret = clientSecret.getValue();
        if (result instanceof PaymentResult.Completed) {
            // isBlank also treats an empty or whitespace-only secret as missing.
            if (secret.isBlank()) {
                onCancel.invoke(null);
            } else {
                // Keeps the text before the first "_secret", so "pi_123_secret_abc" gives
                // "pi_123"; a secret without that marker is kept whole, because split then returns
                // one element.
                String paymentIntentId = secret.split("_secret", -1)[0];
                ApiClientHolder apiClientHolder = stripeManager.getPaymentApi();
                // The request gets a scope on the main dispatcher's immediate variant, and
                // StripeChargeHandledContinuation wraps onSuccess as a further handler.
                apiClientHolder.launchRequest(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()),
                    null,
                    continuation -> new ChargeIntentCollector(stripeManager, paymentIntentId).collect(continuation),
                    (response, continuation) -> new ChargeResultHandler(onSuccess, onCancel).invoke((ConfirmPaymentIntentResponse) response, continuation),
                    new StripeChargeHandledContinuation(onSuccess, null),
                    null
                );
            }
        } else if (result instanceof PaymentResult.Canceled) {
            onFailure.invoke();
        } else if (result instanceof PaymentResult.Failed) {
            onFailure.invoke();
        }
    }
}
