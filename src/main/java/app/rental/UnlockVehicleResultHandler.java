/*
 * Handles the ContinueRideResponse returned after an unlock. A success writes the selected vehicle
 * back with paused set to false. An error either opens the insufficient-funds route or shows an
 * API error dialog with its message. The response reaches invokeSuspend through L$0, which create
 * sets. Any other response type passes through with no effect.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.vehicle.model.ContinueRideResponse;

import app.navigation.Navigator;

import insufficientfunds.InsufficientFundsRouteKt;

import core.ui.apierror.ApiErrorDialogRoute;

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

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$unlockVehicle$3", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnlockVehicleResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the ContinueRideResponse from create.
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
        // The first argument must be a ContinueRideResponse, or the cast throws before any branch
        // runs.
        return ((UnlockVehicleResultHandler) (Object) create((ContinueRideResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown, so no navigation or state change happens.
        ResultKt.throwOnFailure(obj);
        ContinueRideResponse response = (ContinueRideResponse) this.L$0;
        boolean z = response instanceof ContinueRideResponseSuccess;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        if (z) {
            MutableStateFlow<Vehicle> vehicleState = rentalHomeViewModel.get_selectedVehicleFlow();
            Vehicle vehicle = (Vehicle) rentalHomeViewModel.getSelectedVehicleFlow().getValue();
            // The vehicle is read from selectedVehicleFlow and written to the flow from
            // get_selectedVehicleFlow; if none is selected, null is written.
            vehicleState.setValue(vehicle != null ? vehicle.withPaused(false) : null);
        } else if (response instanceof ContinueRideResponseError) {
            ContinueRideResponseError continueRideResponseError = (ContinueRideResponseError) response;
            // The insufficientFunds flag is checked before the message, so when it is true the
            // message is never shown.
            if (continueRideResponseError.insufficientFunds) {
                Navigator navigator = rentalHomeViewModel.getNavigator();
                // The args are false, the literal "RENTAL" and the amount from the error, in that
                // order.
                navigator.sendEvent(InsufficientFundsRouteKt.buildRoute(new InsufficientFundsArgs(false, "RENTAL", continueRideResponseError.amount)));
            } else {
                String str = continueRideResponseError.message;
                // A null or empty message sends nothing; for example, an error with
                // insufficientFunds false and message "" ends with no event at all.
                if (!(str == null || str.length() == 0)) {
                    // The message is the only dynamic value in the dialog args; "alert.ok" and the
                    // other arguments are fixed.
                    rentalHomeViewModel.getNavigator().sendEvent(ApiErrorDialogRoute.createRoute(new ApiErrorDialogArgs(continueRideResponseError.message, null, null, null, null, null, "alert.ok", null, 40, null, false)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
