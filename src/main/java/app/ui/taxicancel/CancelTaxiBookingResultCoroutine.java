/*
 * A suspend lambda that handles a TaxiCancelScheduledRideResponse. create stores the response in a
 * field, and invokeSuspend reads it back. invokeSuspend first publishes a
 * TaxiCancelScheduledRideResult to the home route through the navigator. It then sends a
 * pop-back-stack action whose target depends on whether the response carries a ride id.
 */
package app.ui.taxicancel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.navigation.NavigationAction;



import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse;
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;


@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$3", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the argument given to create; invokeSuspend casts it back to the response type.
    public Object response;
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiBookingResultCoroutine(CancelTaxiBookingViewModel cancelTaxiBookingViewModel, Continuation<? super CancelTaxiBookingResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cancelTaxiBookingViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CancelTaxiBookingResultCoroutine coroutine = new CancelTaxiBookingResultCoroutine(this.viewModel, (Continuation) continuation);
        // Must be set before invokeSuspend runs, which invoke does right after create.
        coroutine.response = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Publishes the cancel result, then pops back to the scheduled rides list or the cancel booking screen.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TaxiCancelScheduledRideResponse taxiResponse = (TaxiCancelScheduledRideResponse) this.response;
        // Published under the key TaxiCancelScheduledRideResult for homeRoute, even when the ride
        // id is null.
        this.viewModel.getNavigator().setResult(new TaxiCancelScheduledRideResult(taxiResponse.getRideId()), "TaxiCancelScheduledRideResult", "homeRoute");
        String rideId = taxiResponse.getRideId();
        // Without a ride id, the action pops to the taxi route and attaches no result.
        if (rideId == null) {
            this.viewModel.getNavigator().sendEvent(new NavigationAction.PopBackStackUpToAction("taxiElriRelRoute", true, null, false));
        } else {
            // A TaxiScheduledRideCanceledResult is attached only when the status is 1. It is built
            // from the screen argument's ride id, not the response's. Other statuses pop with no
            // result. For example, status 1 with argument ride id 42 attaches rideId=42.
            this.viewModel.getNavigator().sendEvent(new NavigationAction.PopBackStackUpToAction("cancelTaxiBookingRoute/{argumentPlaceholder}", true, taxiResponse.getStatus() == 1 ? new NavigationAction.NavigationResultItem(new TaxiScheduledRideCanceledResult(this.viewModel.getArgs().getRideId()), "TaxiCancelScheduledRideResult", null) : null, false));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return invoke((TaxiCancelScheduledRideResponse) obj, (Continuation) obj2);
    }

    public final Object invoke(TaxiCancelScheduledRideResponse taxiCancelScheduledRideResponse, Continuation<? super Unit> continuation) {
        return ((CancelTaxiBookingResultCoroutine) (Object) create(taxiCancelScheduledRideResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
