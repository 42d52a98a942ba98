/*
 * Sets the view model's vehicleCardButtonLoading state to 2 as a one-argument suspending step
 * finishing at once with Unit. invoke routes each call through create, so each run uses a new
 * instance with the same captured view model.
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

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$unlockVehicle$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnlockVehicleAction extends SuspendLambda implements Function1<Object, Object> {
    // Assigned in the constructor and copied by create.
    public final RentalHomeViewModel $viewModel;

    public UnlockVehicleAction(RentalHomeViewModel rentalHomeViewModel, Continuation<? super UnlockVehicleAction> continuation) {
        super(1, (Continuation) continuation);
        this.$viewModel = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnlockVehicleAction(this.$viewModel, (Continuation) continuation);
    }

    @Override // br.Function1
    public final Object invoke(Object obj) {
        // A non-Continuation argument makes this cast throw ClassCastException.
        return ((UnlockVehicleAction) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // LockVehicleAction writes this same 2, so the value does not tell lock and unlock apart.
        this.$viewModel.getVehicleCardButtonLoading().setValue(new Integer(2));
        return Unit.INSTANCE;
    }
}
