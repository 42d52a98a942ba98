/*
 * Accepts an AddPaymentCardResult and does nothing with it. The class captures no state, and its
 * body only returns Unit.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import app.ui.addpaymentcard.AddPaymentCardResult;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$observeNavigationResult$1$3",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
/* compiled from: PaymentMethodViewModel.kt */
public final class ObserveNavigationEmptyLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public ObserveNavigationEmptyLambda(Continuation<? super ObserveNavigationEmptyLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // With no captured fields, each instance built here is interchangeable with any other.
        return (Continuation<Unit>) (Continuation) new ObserveNavigationEmptyLambda((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast still enforces the argument type: any other type throws ClassCastException.
        AddPaymentCardResult addPaymentCardResult = (AddPaymentCardResult) obj;
        return ((ObserveNavigationEmptyLambda) (Object) create(addPaymentCardResult, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure throws only for a failure result. invoke passes Unit.INSTANCE, so it
        // returns normally.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
