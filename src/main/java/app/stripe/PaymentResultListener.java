package app.stripe;

import com.stripe.android.payments.paymentlauncher.h_2;

import f2.h1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kr.p_2;
import kr.t_2;

import mr.g0_2;
import mr.u0_2;

import network.ApiClientHolder;

import oq.y_2;

import rr.o_2;

/**
 * Routes a payment launcher result to the matching callback; the three result kinds are checked
 * separately and any other kind is ignored.
 */
public final class PaymentResultListener implements dm.a_2.a_3 {
    public final StripeManager stripeManager;
    public final Function1 onCancel;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public final h1_2 languageStore;

    public PaymentResultListener(
        StripeManager stripeManager,
        Function1 onCancel,
        Function0 onSuccess,
        Function0 onFailure,
        h1_2 languageStore
    ) {
        this.stripeManager = stripeManager;
        this.onCancel = onCancel;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.languageStore = languageStore;
    }

    @Override
    public final void a(h_2 result) {
        // Reads the stored value once, so both branches below see the same value even if the store
        // changes meanwhile.
        String currentLanguage = (String) languageStore.getValue();
        if (result instanceof h_2.b_2) {
            // A blank stored value cannot yield a key, so the flow is cancelled with a null
            // argument instead of sending a request.
            if (p_2.K0(currentLanguage)) {
                onCancel.invoke(null);
            } else {
                // Keeps the text before the first "_secret", e.g. "abc_secret_xyz" gives "abc"; a
                // value without it is kept whole.
                String saltedKey = (String) y_2.O(t_2.n1(currentLanguage, new String[]{"_secret"}, 0, 6));
                ApiClientHolder apiClientHolder = stripeManager.paymentApi;
                sr.c_2 dispatcher = u0_2.a;
                ApiClientHolder.launchRequest(
                    apiClientHolder,
                    g0_2.a(o_2.a.e1()),
                    null,
                    new ChargeIntentCollector(stripeManager, saltedKey, null),
                    new ChargeResultHandler(null, onSuccess, onCancel),
                    new StripeChargeHandledContinuation(onSuccess, null),
                    null,
                    34
                );
            }
        } else if (result instanceof h_2.a_2) {
            onFailure.invoke();
        } else if (result instanceof h_2.c_2) {
            onSuccess.invoke();
        }
    }
}
