/*
 * Calls refresh on the view model when a SerializableSentinel navigation result arrives. The
 * sentinel is only checked by its cast and never read.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import app.corporate.SerializableSentinel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$observeNavigationResult$1$6",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
/* compiled from: PaymentMethodViewModel.kt */
public final class ObserveNavigationCollectLambda2
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // Captured view model, copied into each instance that create builds.
    public final PaymentMethodViewModel viewModel;

    public ObserveNavigationCollectLambda2(PaymentMethodViewModel paymentMethodViewModel, Continuation<? super ObserveNavigationCollectLambda2> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ObserveNavigationCollectLambda2(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-SerializableSentinel argument makes the cast throw ClassCastException before any
        // instance is created.
        return ((ObserveNavigationCollectLambda2) (Object) create((SerializableSentinel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The body never suspends: it refreshes and returns Unit in the same call that invoke
        // makes.
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
