/*
 * Takes a Throwable, ignores it, resets the view model's selected payment method and returns
 * Boolean.FALSE. The body runs within the invoke call and never suspends.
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
 * Wrapper class for the coroutine block used in stripeCharge.
 */
@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$stripeCharge$4",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StripeChargeFailureLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // Sole captured field; create hands the same view model to every new instance.
    public final PaymentMethodViewModel viewModel;

    public StripeChargeFailureLambda(PaymentMethodViewModel paymentMethodViewModel, Continuation<? super StripeChargeFailureLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The Throwable given to create is not kept, so nothing about the error reaches
        // invokeSuspend.
        return (Continuation<Unit>) (Continuation) new StripeChargeFailureLambda(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Throwable first argument makes the cast throw ClassCastException before any reset
        // happens.
        return ((StripeChargeFailureLambda) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentMethodViewModel.Companion companion = PaymentMethodViewModel.Companion;
        this.viewModel.resetSelectedMethod();
        // Boolean.FALSE rather than Unit is returned to the caller of invoke.
        return Boolean.FALSE;
    }
}
