/*
 * Puts the payment-method screen into its loading form for the method being selected. It writes a
 * copy of the captured SelectedPaymentMethod into the view model's uiState, keeping the same id
 * and setting the flag to true. invoke takes only a continuation, builds a fresh instance through
 * create and runs its body at once with Unit. PaymentMethodSelectResultLambda later writes the
 * same id with the flag false when the status is 1.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectedLambda extends SuspendLambda implements Function1<Object, Object> {
    public final PaymentMethodViewModel this$0;
    public final PaymentMethodsState.Success.SelectedPaymentMethod $selectedPaymentMethodState;

    public PaymentMethodSelectedLambda(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod, Continuation<? super PaymentMethodSelectedLambda> continuation) {
        // Arity 1 matches Function1: the only parameter is the continuation, with no receiver
        // value.
        super(1, (Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedPaymentMethodState = selectedPaymentMethod;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Only the view model and the captured state are carried over to the new instance.
        return (Continuation<Unit>) (Continuation) new PaymentMethodSelectedLambda(this.this$0, this.$selectedPaymentMethodState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((PaymentMethodSelectedLambda) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Show the loading flag while the selection request runs
        this.this$0.uiState.setValue(this.$selectedPaymentMethodState.copy(this.$selectedPaymentMethodState.getId(), true));
        // Nothing in the body suspends, so the loading state is already set when invoke returns.
        return Unit.INSTANCE;
    }
}
