/*
 * A one-argument suspend block that sets the view model's loading state to true and completes with
 * Unit. invoke takes only a continuation, builds a fresh copy bound to it, and runs the body at
 * once; the body never suspends.
 */
package cancelride;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel$onPositiveButtonClick$1", f = "CancelTaxiRideViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelRideConfirmContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final CancelTaxiRideViewModel viewModel;

    public CancelRideConfirmContinuation(CancelTaxiRideViewModel viewModel, Continuation<? super CancelRideConfirmContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CancelRideConfirmContinuation(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((CancelRideConfirmContinuation) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown before the state is touched, so loading is not set
        // in that case.
        ResultKt.throwOnFailure(obj);
        // Writes Boolean.TRUE through setValue on whatever getLoadingState returns; nothing here
        // sets it back to false.
        this.viewModel.getLoadingState().setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
