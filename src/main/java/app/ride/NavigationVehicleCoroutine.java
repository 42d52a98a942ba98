/*
 * Reacts to a navigation result by posting an EndRideEvent for one vehicle to the home route. The
 * incoming value is ignored. invokeSuspend first turns off any-vehicle mode, then picks a vehicle
 * in one of two ways. If the selected vehicle has an active ride, that vehicle is used. Otherwise
 * the first tracked id is matched against the loaded vehicles. The chosen id goes to the navigator
 * in an EndRideResult, and if neither path finds a vehicle no result is sent.
 */
package app.ride;

import endride.EndRideResult;
import app.navigation.Navigator;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import navigation.NavigationResultKey;

import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$3", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationVehicleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharingHomeViewModel this$0;

    public NavigationVehicleCoroutine(SharingHomeViewModel sharingHomeViewModel, Continuation<? super NavigationVehicleCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object navigationEvent, java.lang.Object continuation) {
        return ((NavigationVehicleCoroutine) (java.lang.Object) create(navigationEvent, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        return (Continuation) new NavigationVehicleCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SharingHomeViewModel sharingHomeViewModel = this.this$0;
        sharingHomeViewModel.isAllowingAnyVehicle.setValue(java.lang.Boolean.FALSE);
        Vehicle vehicle = (Vehicle) sharingHomeViewModel.selectedVehicleFlow.getValue();
        Navigator navigator = sharingHomeViewModel.getNavigator();
        // The selected vehicle wins only when it exists and has an active ride. A selected vehicle
        // without an active ride falls through to the tracked-id lookup.
        if (vehicle != null && vehicle.isActiveRide()) {
            NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
            // The result is stored under the EndRideEvent name for homeRoute, with null as the
            // second field of EndRideResult.
            navigator.setResult(new EndRideResult(vehicle.getId(), null), "EndRideEvent", "homeRoute");
        } else {
            // Otherwise look up the first tracked vehicle id among the loaded vehicles
            java.lang.Integer vehicleId = (java.lang.Integer) CollectionsKt.firstOrNull((List) sharingHomeViewModel.vehicleIds.getValue());
            // An empty vehicleIds list gives null here, and the handler ends without sending
            // anything.
            if (vehicleId != null) {
                List vehicles = (List) sharingHomeViewModel.getVehicles().getValue();
                Vehicle vehicle2 = null;
                if (vehicles != null) {
                    for (java.lang.Object item : vehicles) {
                        // Ids are compared as ints, and the loop stops at the first match. A null
                        // vehicles list or no match leaves vehicle2 null.
                        if (((Vehicle) item).getId() == vehicleId.intValue()) {
                            vehicle2 = (Vehicle) item;
                            break;
                        }
                    }
                }
                if (vehicle2 != null) {
                    int id = vehicle2.getId();
                    // Only this path updates selectedVehicleRideId; the active-ride path above
                    // leaves it unchanged.
                    sharingHomeViewModel.selectedVehicleRideId.setValue(new java.lang.Integer(id));
                    NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
                    navigator.setResult(new EndRideResult(id, null), "EndRideEvent", "homeRoute");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
