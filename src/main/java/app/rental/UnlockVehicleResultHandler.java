package app.rental;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import pr.c2_2;

import app.vehicle.model.ContinueRideResponse;

import app.navigation.Navigator;

import app.destinations.InsufficientFundsDestination;

import insufficientfunds.InsufficientFundsRouteKt;

import app.apierror.ApiErrorDialogRouteKt;

import kotlin.Unit;

import tormevan.app.data.vehicle.ContinueRideResponseError;
import tormevan.app.data.vehicle.ContinueRideResponseSuccess;
import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs;
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Handles the continue-ride result: on success it clears the pause flag, on error it shows the
 * insufficient funds screen or an error dialog.
 */
@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$unlockVehicle$3", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnlockVehicleResultHandler extends SuspendLambda implements Function2 {
    public Object L$0;
    public final RentalHomeViewModel this$0;

    public UnlockVehicleResultHandler(RentalHomeViewModel rentalHomeViewModel, Continuation<? super UnlockVehicleResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UnlockVehicleResultHandler unlockVehicleResultHandler = new UnlockVehicleResultHandler(this.this$0, (Continuation) continuation);
        unlockVehicleResultHandler.L$0 = obj;
        return (Continuation<Unit>) (Continuation) unlockVehicleResultHandler;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UnlockVehicleResultHandler) (Object) create((ContinueRideResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        ContinueRideResponse response = (ContinueRideResponse) this.L$0;
        // Any response that is neither success nor error is ignored.
        boolean z = response instanceof ContinueRideResponseSuccess;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        if (z) {
            c2_2 vehicleState = rentalHomeViewModel.selectedVehicleState;
            Vehicle vehicle = (Vehicle) rentalHomeViewModel.selectedVehicleFlow.getValue();
            // Mirrors LockVehicleResultHandler but sets paused to false.
            vehicleState.setValue(vehicle != null ? Vehicle.withPaused(vehicle, false) : null);
        } else if (response instanceof ContinueRideResponseError) {
            ContinueRideResponseError continueRideResponseError = (ContinueRideResponseError) response;
            // The insufficient funds case takes priority over the message, and "RENTAL" tells that
            // screen where the flow came from.
            if (continueRideResponseError.insufficientFunds) {
                Navigator navigator = rentalHomeViewModel.navigator;
                InsufficientFundsDestination.Companion companion = InsufficientFundsDestination.Companion;
                navigator.sendEvent(InsufficientFundsRouteKt.buildRoute(new InsufficientFundsArgs("RENTAL", continueRideResponseError.requiredAmount, continueRideResponseError.balance)));
            } else {
                String str = continueRideResponseError.message;
                // Null or empty messages show nothing.
                if (!(str == null || str.length() == 0)) {
                    // The route is built but never sent to the navigator, so this branch has no
                    // visible effect.
                    ApiErrorDialogRouteKt.buildRoute(new ApiErrorDialogArgs(continueRideResponseError.message, null, null, null, null, null, null, null, 0, null, false, 2046, null), null, false, 6);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
