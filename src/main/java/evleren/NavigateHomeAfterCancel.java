/*
 * Coroutine step run with a cancel-booking response. It posts an end-ride result for the home
 * route and then pops the back stack. Both actions go through the navigator that the view model
 * exposes, and the response's contents are never read. create and invoke each build a fresh
 * instance carrying only the view model, and invoke runs it straight away.
 */
package evleren;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import endride.EndRideResult;

import app.navigation.NavigationAction;

import app.navigation.Navigator;

import navigation.NavigationResultKey;

import kotlin.Unit;

import tormevan.app.data.rent.CancelBookingResponse;
import tormevan.app.ui.screens.evleren.CancelBookingViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Processes cancel booking response
 */
@DebugMetadata(c = "tormevan.app.ui.screens.evleren.CancelBookingViewModel$onPositiveButtonClick$3", f = "CancelBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateHomeAfterCancel extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelBookingViewModel viewModel;

    public NavigateHomeAfterCancel(CancelBookingViewModel viewModel, Continuation<? super NavigateHomeAfterCancel> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object controller, Continuation<?> handler) {
        // The argument given to create is dropped, and only the view model carries over to the new
        // instance.
        return (Continuation<Unit>) (Continuation) new NavigateHomeAfterCancel(this.viewModel, (Continuation) handler);
    }

    @Override
    public final Object invoke(Object response, Object continuation) {
        // The cast only checks that the emitted value is a CancelBookingResponse. Any other type
        // throws ClassCastException before the body runs.
        return ((NavigateHomeAfterCancel) (Object)
                create((CancelBookingResponse) response, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object runtime) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(runtime);

        CancelBookingViewModel viewModel = this.viewModel;
        Navigator navigator = viewModel.getNavigator();
        NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        // The result is stored under EndRideNavigationResult for homeRoute before any navigation
        // event is sent, so it is already in place when the pop follows.
        navigator.setResult(new EndRideResult(-1, "RENTAL"), "EndRideNavigationResult", "homeRoute");

        // The back stack is popped up to cancelBookingRoute through the same navigator that
        // received the result just above.
        NavigationAction.PopBackStackUpToAction navAction1 = new NavigationAction.PopBackStackUpToAction("cancelBookingRoute", true, null, false);
        viewModel.getNavigator().sendEvent(navAction1);
        return Unit.INSTANCE;

    }
}
