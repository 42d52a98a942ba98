/*
 * A two-argument suspend block that ignores its Unit argument and sends one navigation event. The
 * event pops back up to the cancel-taxi-ride route pattern, carrying the shared HomeRouteArgument
 * as a result. invoke casts the first argument to Unit, makes a fresh copy bound to the
 * continuation, and runs the body without suspending.
 */
package cancelride;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.navigation.NavigationAction;

import app.navigation.Navigator;

import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel$onPositiveButtonClick$3", f = "CancelTaxiRideViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelRideResultNavigation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelTaxiRideViewModel viewModel;

    public CancelRideResultNavigation(CancelTaxiRideViewModel viewModel, Continuation<? super CancelRideResultNavigation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CancelRideResultNavigation(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CancelRideResultNavigation) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Navigator navigator = this.viewModel.getNavigator();
        HomeRouteArgument argument = HomeRouteArgument.instance;
        // The result item carries the key TaxiRideCanceledResult and homeRoute as its third field,
        // where the calendar result leaves that field null. true and false fill the first and last
        // boolean arguments.
        navigator.sendEvent(new NavigationAction.PopBackStackUpToAction("cancelTaxiRideRoute/{argumentPlaceholder}", true, new NavigationAction.NavigationResultItem(argument, "TaxiRideCanceledResult", "homeRoute"), false));
        return Unit.INSTANCE;
    }
}
