/*
 * Coroutine block, run in a CoroutineScope, that writes false under "slideHorizontallyKey" into
 * the saved-state handles of two routes. The routes are the where-to-go route pattern and
 * "homeRoute". It holds only the view model, whose navigator supplies both handles. It has no
 * suspension points and finishes in one pass.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$onCreated$1", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnCreatedRouteSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaxiWhereToGoViewModel viewModel;

    public OnCreatedRouteSetup(TaxiWhereToGoViewModel taxiWhereToGoViewModel, Continuation<? super OnCreatedRouteSetup> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiWhereToGoViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OnCreatedRouteSetup) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnCreatedRouteSetup(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before either handle is written.
        ResultKt.throwOnFailure(obj);
        TaxiWhereToGoViewModel taxiWhereToGoViewModel = this.viewModel;
        Boolean bool = Boolean.FALSE;
        // The route string is the pattern with "{argumentPlaceholder}" left in, not a filled-in
        // route.
        taxiWhereToGoViewModel.getNavigator().getSavedStateHandle("taxiWhereToGoRoute/{argumentPlaceholder}").set("slideHorizontallyKey", bool);
        // Uses the same Boolean.FALSE and key for the home route, so both routes end up with equal
        // values.
        taxiWhereToGoViewModel.getNavigator().getSavedStateHandle("homeRoute").set("slideHorizontallyKey", bool);
        return Unit.INSTANCE;
    }
}
