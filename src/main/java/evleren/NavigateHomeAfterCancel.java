package evleren;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import endride.EndRideResult;

import home.HomeRoute;

import app.navigation.NavigationAction;

import app.navigation.Navigator;

import navresult.NavigationResultKey;

import nq.z_2;

import tormevan.app.data.rent.CancelBookingResponse;
import tormevan.app.ui.screens.evleren.CancelBookingViewModel;

import app.coroutines.i_2;

/**
 * Processes cancel booking response
 */
@uq.e_2(c = "tormevan.app.ui.screens.evleren.CancelBookingViewModel$onPositiveButtonClick$3", f = "CancelBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateHomeAfterCancel extends i_2 implements Function2 {
    // Runs once the cancel booking call returns. The response is passed in but never read.
    public final CancelBookingViewModel viewModel;

    public NavigateHomeAfterCancel(CancelBookingViewModel viewModel, sq.d_2<? super NavigateHomeAfterCancel> continuation) {
        super(2, (sq.d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final sq.d_2<z_2> create(Object controller, sq.d_2<?> handler) {
        return (sq.d_2<z_2>) (sq.d_2) new NavigateHomeAfterCancel(this.viewModel, (sq.d_2) handler);
    }

    @Override
    public final Object invoke(Object response, Object continuation) {
        // Each call builds a new instance, so no state is shared between invocations.
        return ((NavigateHomeAfterCancel) (Object)
                create((CancelBookingResponse) response, (sq.d_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object runtime) {
        tq.a_2 coroutineSuspended = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(runtime);

        CancelBookingViewModel viewModel = this.viewModel;
        Navigator navigator = viewModel.navigator;
        NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        HomeRoute.Companion homeRoute = HomeRoute.Companion;
        // The end-ride result is stored before the pop below, so it is already in place when the
        // back stack changes.
        navigator.setResult(new EndRideResult(-1, "RENTAL"), "EndRideNavigationResult", "homeRoute");

        // The route name must match the cancel booking destination exactly, or the pop does not
        // stop at the intended screen.
        NavigationAction.PopBackStackUpToAction navAction1 = new NavigationAction.PopBackStackUpToAction("cancelBookingRoute", true, null, false, 12);
        viewModel.navigator.sendEvent(navAction1);
        return z_2.a;

    }
}
