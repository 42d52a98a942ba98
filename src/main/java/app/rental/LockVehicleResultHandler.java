/*
 * Marks the selected vehicle as paused once a lock call has produced its Unit result. It is a
 * two-argument suspending lambda whose first argument is ignored. It reads the vehicle from
 * selectedVehicleFlow and writes a paused copy, or null, into the flow returned by
 * get_selectedVehicleFlow. UnlockVehicleResultHandler does the reverse with withPaused(false).
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$lockVehicle$3", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class LockVehicleResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model whose vehicle flows are read and written; it is passed on by create.
    public final RentalHomeViewModel $viewModel;

    public LockVehicleResultHandler(RentalHomeViewModel rentalHomeViewModel, Continuation<? super LockVehicleResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is not stored, because invokeSuspend needs nothing from it.
        return (Continuation<Unit>) (Continuation) new LockVehicleResultHandler(this.$viewModel, (Continuation) continuation);
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Unit, or the cast throws ClassCastException before any
        // state changes.
        return ((LockVehicleResultHandler) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in carries a failure, so no state is written in that case.
        ResultKt.throwOnFailure(obj);
        RentalHomeViewModel rentalHomeViewModel = this.$viewModel;
        MutableStateFlow<Vehicle> vehicleState = rentalHomeViewModel.get_selectedVehicleFlow();
        Vehicle vehicle = (Vehicle) rentalHomeViewModel.getSelectedVehicleFlow().getValue();
        // When no vehicle is selected, null is written again rather than a paused vehicle;
        // otherwise the copy from withPaused(true) replaces the old value.
        vehicleState.setValue(vehicle != null ? vehicle.withPaused(true) : null);
        return Unit.INSTANCE;
    }
}
