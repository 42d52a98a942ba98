/*
 * Handles a Throwable argument by discarding it, clearing the view model's selected payment method
 * and returning Boolean.FALSE. invoke creates a fresh instance and runs its body at once, without
 * suspending.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Wrapper class for a coroutine block used in chargeOrOpenPaymentUrl.
 */
@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$chargeOrOpenPaymentUrl$3",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ChargeFailureLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // The only captured state; create copies it into each new instance.
    public final PaymentMethodViewModel viewModel;

    public ChargeFailureLambda(PaymentMethodViewModel paymentMethodViewModel, Continuation<? super ChargeFailureLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create ignores obj, so the Throwable never reaches the body.
        return (Continuation<Unit>) (Continuation) new ChargeFailureLambda(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit.INSTANCE is not a failure result, so throwOnFailure in the body returns normally
        // and the reset always runs.
        return ((ChargeFailureLambda) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentMethodViewModel.Companion companion = PaymentMethodViewModel.Companion;
        this.viewModel.resetSelectedMethod();
        // Boolean.FALSE, not Unit, is the value returned from invoke.
        return Boolean.FALSE;
    }
}
