package app.ui.taxicancel;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import app.navigation.NavigationAction;

import nq.z_2;

import results.NavigationResultKey;

import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse;
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import sq.d_2;

@uq.e_2(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$3", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingResultCoroutine extends uq.i_2 implements Function2 {
    public Object response;
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiBookingResultCoroutine(CancelTaxiBookingViewModel cancelTaxiBookingViewModel, d_2<? super CancelTaxiBookingResultCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = cancelTaxiBookingViewModel;
    }

    @Override
    public final d_2<z_2> create(Object obj, d_2<?> continuation) {
        CancelTaxiBookingResultCoroutine coroutine = new CancelTaxiBookingResultCoroutine(this.viewModel, (d_2) continuation);
        // The response is stored on the new instance so that invokeSuspend can read it.
        coroutine.response = obj;
        return (d_2<z_2>) (d_2) coroutine;
    }

    // Publishes the cancel result, then pops back to the scheduled rides list or the cancel booking screen.
    @Override
    public final Object invokeSuspend(Object obj) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        // invoke casts to the same type before calling create, so this cast holds on that path.
        TaxiCancelScheduledRideResponse taxiResponse = (TaxiCancelScheduledRideResponse) this.response;
        NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        // The result for homeRoute is set before either pop, so it is in place whichever branch
        // runs.
        this.viewModel.navigator.setResult(new TaxiCancelScheduledRideResult(taxiResponse.rideId), "TaxiCancelScheduledRideResult", "homeRoute");
        String rideId = taxiResponse.rideId;
        // With no ride id, pops to the scheduled rides list and attaches no result item.
        if (rideId == null) {
            this.viewModel.navigator.sendEvent(new NavigationAction.PopBackStackUpToAction("taxiElriRelRoute", true, null, false, 12));
        } else {
            // With a ride id, pops to the cancel booking route; a canceled result carrying the
            // argument ride id is attached only when status is 1.
            this.viewModel.navigator.sendEvent(new NavigationAction.PopBackStackUpToAction("cancelTaxiBookingRoute/{argumentPlaceholder}", true, taxiResponse.status == 1 ? new NavigationAction.NavigationResultItem(new TaxiScheduledRideCanceledResult(this.viewModel.args.rideId), "TaxiCancelScheduledRideResult", null) : null, false, 8));
        }
        return z_2.a;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return invoke((TaxiCancelScheduledRideResponse) obj, (d_2) obj2);
    }

    public final Object invoke(TaxiCancelScheduledRideResponse taxiCancelScheduledRideResponse, d_2<? super z_2> continuation) {
        return ((CancelTaxiBookingResultCoroutine) (Object) create(taxiCancelScheduledRideResponse, continuation)).invokeSuspend(z_2.a);
    }
}
