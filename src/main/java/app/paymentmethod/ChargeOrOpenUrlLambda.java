/*
 * Acts on a PaymentRequestResponse. A non-empty message is passed to proceedWithPayment. Otherwise
 * the view model's web payment navigator opens the payment page URL and the selected method is
 * reset. invoke stores the response through create and then runs invokeSuspend straight away.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Wrapper class for a coroutine block used in chargeOrOpenPaymentUrl.
 */
@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$chargeOrOpenPaymentUrl$2",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ChargeOrOpenUrlLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String sourceRoute;
    public final PaymentMethodViewModel viewModel;
    // Set only by create. invokeSuspend casts it back to PaymentRequestResponse, so it must be set
    // before the body runs.
    public Object response;

    public ChargeOrOpenUrlLambda(PaymentMethodViewModel paymentMethodViewModel, String str, Continuation<? super ChargeOrOpenUrlLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
        this.sourceRoute = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ChargeOrOpenUrlLambda chargeOrOpenUrlLambda = new ChargeOrOpenUrlLambda(this.viewModel, this.sourceRoute, (Continuation) continuation);
        chargeOrOpenUrlLambda.response = obj;
        return (Continuation<Unit>) (Continuation) chargeOrOpenUrlLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChargeOrOpenUrlLambda) (Object) create((PaymentRequestResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentRequestResponse paymentRequestResponse = (PaymentRequestResponse) this.response;
        String message = paymentRequestResponse.getMessage();
        // Null and "" both take the web branch; for example, a response with message "" and a page
        // URL navigates to that URL.
        if (message != null && message.length() != 0) {
            PaymentMethodViewModel.Companion companion = PaymentMethodViewModel.Companion;
            this.viewModel.proceedWithPayment(paymentRequestResponse.getMessage());
        } else {
            // The third argument is the payment-method route pattern when the args ask for
            // afterSuccessPopUp or the screen was opened from selection, and null otherwise. The
            // external browser flag is forwarded unchanged.
            this.viewModel.getWebPaymentNavigator().navigateToWebPayment(paymentRequestResponse.getPaymentPageUrl(), this.sourceRoute, (this.viewModel.getArgs().getAfterSuccessPopUp() || this.viewModel.isFromSelection) ? "paymentMethodRoute/{argumentPlaceholder}" : null, paymentRequestResponse.getExternalBrowserFlow());
            // Only the web branch resets the selection; after proceedWithPayment the selection is
            // kept.
            this.viewModel.resetSelectedMethod();
        }
        return Unit.INSTANCE;
    }
}
