/*
 * Runs as a one-argument suspending action tied to a RentalHomeViewModel. invoke makes a fresh
 * copy through create and runs invokeSuspend on it. invokeSuspend sets vehicleCardButtonLoading to
 * 1 and returns Unit without ever suspending.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$onEndRentalClick$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class EndRentalClickAction extends SuspendLambda implements Function1<Object, Object> {
    // Captured at construction and handed to every copy made by create, so each run writes to this
    // same view model.
    public final RentalHomeViewModel $viewModel;

    public EndRentalClickAction(RentalHomeViewModel rentalHomeViewModel, Continuation<? super EndRentalClickAction> continuation) {
        super(1, (Continuation) continuation);
        this.$viewModel = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EndRentalClickAction(this.$viewModel, (Continuation) continuation);
    }

    @Override // br.Function1
    public final Object invoke(Object obj) {
        // The only argument is the caller's continuation; the copy starts with Unit as its input
        // result.
        return ((EndRentalClickAction) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Writes the same 1 as StartRentalClickAction, while the lock and unlock actions write 2.
        this.$viewModel.getVehicleCardButtonLoading().setValue(new Integer(1));
        return Unit.INSTANCE;
    }
}
