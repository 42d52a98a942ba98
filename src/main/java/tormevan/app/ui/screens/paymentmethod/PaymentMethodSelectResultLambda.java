/*
 * Handles the response to a request that marks a payment method as selected: it updates the
 * screen's uiState and passes the response's selected method on through the navigator. create puts
 * the incoming SetPaymentMethodAsSelectedResponse into L$0 on a fresh instance, and invoke runs
 * that instance's invokeSuspend at once with Unit. The two captured states supply the value used
 * on success and the fallback value used on any other status.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import navigation.NavigationResultKey;

import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse;
import tormevan.app.data.vehicle.SelectedPaymentMethod;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$3", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectResultLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the response given to create; invokeSuspend casts it back and reads its fields, so it
    // must be filled before the body runs.
    public Object L$0;
    public final PaymentMethodViewModel this$0;
    public final PaymentMethodsState.Success.SelectedPaymentMethod $selectedPaymentMethodState;
    // Fallback written to uiState, unchanged, whenever the response status is anything other than
    // 1.
    public final PaymentMethodsState.Success.SelectedPaymentMethod $failedPaymentMethodState;

    public PaymentMethodSelectResultLambda(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod, PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod2, Continuation<? super PaymentMethodSelectResultLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedPaymentMethodState = selectedPaymentMethod;
        this.$failedPaymentMethodState = selectedPaymentMethod2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod = this.$selectedPaymentMethodState;
        PaymentMethodsState.Success.SelectedPaymentMethod selectedPaymentMethod2 = this.$failedPaymentMethodState;
        PaymentMethodSelectResultLambda paymentMethodSelectResultLambda = new PaymentMethodSelectResultLambda(this.this$0, selectedPaymentMethod, selectedPaymentMethod2, (Continuation) continuation);
        // The response goes on the new instance rather than on this one, so each invocation works
        // on its own response.
        paymentMethodSelectResultLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) paymentMethodSelectResultLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentMethodSelectResultLambda) (Object) create((SetPaymentMethodAsSelectedResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SetPaymentMethodAsSelectedResponse setPaymentMethodAsSelectedResponse = (SetPaymentMethodAsSelectedResponse) this.L$0;
        // On status 1 the copy keeps the same id and passes false, the flag that
        // PaymentMethodSelectedLambda set to true before the request; for example, a loading state
        // for id X becomes a non-loading state for id X.
        PaymentMethodViewModel paymentMethodViewModel = this.this$0;
        // Status 1 keeps the new selection, anything else restores the previous state
        paymentMethodViewModel.uiState.setValue(setPaymentMethodAsSelectedResponse.status == 1 ? this.$selectedPaymentMethodState.copy(this.$selectedPaymentMethodState.getId(), false) : this.$failedPaymentMethodState);
        NavigationResultKey navigationResult = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        // The navigator result is set on both outcomes, even when the status is not 1.
        SelectedPaymentMethod selectedPaymentMethod = setPaymentMethodAsSelectedResponse.selectedPaymentMethod;
        // The response's selectedPaymentMethod is handed over with the strings
        // "SelectedPaymentMethodResult" and "homeRoute".
        paymentMethodViewModel.navigator.setResult(selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute");
        return Unit.INSTANCE;
    }
}
