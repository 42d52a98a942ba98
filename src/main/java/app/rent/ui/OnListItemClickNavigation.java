/*
 * Coroutine block that takes the ModelDetailsResponse picked from the car list and sends a
 * navigation event. The event pops the back stack up to the car list route and carries the
 * response as a navigation result. create stores the incoming response in modelDetails on a fresh
 * instance. invokeSuspend receives only Unit, so it must read the response back from that field;
 * invoke always calls create first, which makes this work.
 */
package app.rent.ui;

import kotlin.ResultKt;

import app.navigation.NavigationAction;

import kotlin.jvm.functions.Function2;

import navigation.NavigationResultKey;

import kotlin.Unit;

import tormevan.app.data.rent.ModelDetailsResponse;
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcarlist.CarListViewModel$onListItemClick$3", f = "CarListViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnListItemClickNavigation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Argument set by create. It is typed as Object and cast to ModelDetailsResponse when the body
    // runs.
    public Object modelDetails;
    public final CarListViewModel viewModel;

    public OnListItemClickNavigation(CarListViewModel carListViewModel, Continuation<? super OnListItemClickNavigation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = carListViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OnListItemClickNavigation) (Object) create((ModelDetailsResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnListItemClickNavigation onListItemClickNavigation = new OnListItemClickNavigation(this.viewModel, (Continuation) continuation);
        // Stashes the argument so invokeSuspend can reach it.
        onListItemClickNavigation.modelDetails = obj;
        return (Continuation<Unit>) (Continuation) onListItemClickNavigation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ModelDetailsResponse modelDetailsResponse = (ModelDetailsResponse) this.modelDetails;
        NavigationResultKey resultType = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        // Pops to the route pattern with its placeholder left in, passing true and false as given.
        // The response is attached under the key "CarListNavigationResult" with null as the third
        // item argument.
        this.viewModel.getNavigator().sendEvent(new NavigationAction.PopBackStackUpToAction("carListRoute/{argumentPlaceholder}", true, new NavigationAction.NavigationResultItem(modelDetailsResponse, "CarListNavigationResult", null), false));
        return Unit.INSTANCE;
    }
}
