/*
 * Reacts to an EmptyResult navigation result by calling refresh on the view model. The result
 * itself is only type-checked and never read.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import results.EmptyResult;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$observeNavigationResult$1$4",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
/* compiled from: PaymentMethodViewModel.kt */
public final class ObserveNavigationCollectLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // Captured view model; create passes the same instance to each new lambda, so every run
    // refreshes that one view model.
    public final PaymentMethodViewModel viewModel;

    public ObserveNavigationCollectLambda(PaymentMethodViewModel paymentMethodViewModel, Continuation<? super ObserveNavigationCollectLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The EmptyResult passed as obj is dropped; only the view model is carried over.
        return (Continuation<Unit>) (Continuation) new ObserveNavigationCollectLambda(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be the web payment's EmptyResult; any other type throws ClassCastException.
        EmptyResult navigationResult = (EmptyResult) obj;
        return ((ObserveNavigationCollectLambda) (Object) create(navigationResult, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // refresh is the only effect. The body has no suspension point and completes with Unit,
        // since throwOnFailure above passes on the Unit argument from invoke.
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
