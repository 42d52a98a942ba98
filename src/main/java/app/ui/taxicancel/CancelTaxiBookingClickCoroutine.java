/*
 * A suspend lambda with no arguments that sets the cancel booking view model's loading flag to
 * true when run. invoke builds a fresh instance through create and runs its body at once. The body
 * never suspends and returns Unit.
 */
package app.ui.taxicancel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;


import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;


@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$1", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingClickCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // View model whose mutable loading state the body sets; create carries it into each new
    // instance.
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiBookingClickCoroutine(CancelTaxiBookingViewModel cancelTaxiBookingViewModel, Continuation<? super CancelTaxiBookingClickCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = cancelTaxiBookingViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // This create takes only a continuation, matching the arity 1 passed to super.
        return (Continuation<Unit>) (Continuation) new CancelTaxiBookingClickCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only sets loading to true; nothing in this class sets it back to false.
        this.viewModel.getMutableIsLoading().setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument is the continuation itself.
        return invoke((Continuation) obj);
    }

    public final Object invoke(Continuation<? super Unit> continuation) {
        return ((CancelTaxiBookingClickCoroutine) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
