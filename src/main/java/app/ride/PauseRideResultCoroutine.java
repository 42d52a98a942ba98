/*
 * Publishes a pause-state result for one vehicle when a Unit value arrives. The vehicle id
 * captured at construction is copied into each instance by create. invokeSuspend sends a
 * VehiclePauseStateResult for that id, with the flag true, to the home route through the view
 * model's navigator.
 */
package app.ride;

import app.home.VehiclePauseStateResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import navigation.NavigationResultKey;

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$pauseRide$3", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class PauseRideResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fixed for the instance's life. create passes it to each copy, so the result always names the
    // vehicle this block was built for.
    public final int $vehicleId;
    public final VehicleCardViewModel this$0;

    public PauseRideResultCoroutine(VehicleCardViewModel vehicleCardViewModel, int i, Continuation<? super PauseRideResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = vehicleCardViewModel;
        this.$vehicleId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object unit, java.lang.Object continuation) {
        // The Unit argument only triggers the run; create does not keep it.
        return ((PauseRideResultCoroutine) (java.lang.Object) create((Unit) unit, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        return (Continuation) new PauseRideResultCoroutine(this.this$0, this.$vehicleId, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        // The second field is always true here, whatever triggered the call. The result is stored
        // under VehiclePauseStateUpdatedResult for homeRoute.
        this.this$0.getNavigator().setResult(new VehiclePauseStateResult(this.$vehicleId, true), "VehiclePauseStateUpdatedResult", "homeRoute");
        return Unit.INSTANCE;
    }
}
