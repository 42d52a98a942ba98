/*
 * Writes a captured SelectedPaymentMethod value back into the payment-method view model's uiState
 * when invoked with a Throwable and a continuation. invoke builds a fresh instance through create,
 * which carries over the view model and the captured state, and then runs that instance's
 * invokeSuspend at once with Unit. Nothing in the body suspends, so the state is reset within the
 * single invoke call.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$4", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentMethodViewModel this$0;
    // State written back to uiState as it is, with no copy and no change to its id or flag.
    public final PaymentMethodsState.Success.SelectedPaymentMethod $selectedPaymentMethodState;

    public PaymentMethodSelectErrorLambda(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod, Continuation<? super PaymentMethodSelectErrorLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedPaymentMethodState = selectedPaymentMethod;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PaymentMethodSelectErrorLambda(this.this$0, this.$selectedPaymentMethodState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Throwable is only cast here; create ignores its first argument, so the error itself
        // never reaches invokeSuspend.
        return ((PaymentMethodSelectErrorLambda) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this$0.uiState.setValue(this.$selectedPaymentMethodState);
        // The result is Boolean.FALSE rather than Unit, so whatever reads this lambda's return
        // value gets false once the state has been reset.
        return Boolean.FALSE;
    }
}
