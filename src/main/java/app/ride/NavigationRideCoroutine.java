/*
 * Folds a successful ride start into the sharing home view model's state. The
 * StartRideResultSuccess arrives through invoke and create parks it in L$0. invokeSuspend then
 * marks the screen as awaiting confirmation, puts the new vehicle id at the front of the tracked
 * ids and records the ride limit. It merges the vehicle and its addons into the cached
 * RideResponse and hands both to updateRideFetcher. If the vehicle carries a manual locker code, a
 * dialog route is sent through the navigator, and the loading flag is cleared last.
 */
package app.ride;

import app.startride.StartRideResultSuccess;

import core.ui.apierror.ApiErrorDialogRoute;

import fetch.Fetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.vehicle.Addon;
import tormevan.app.data.vehicle.RideResponse;
import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$4", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationRideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the StartRideResultSuccess given to create until invokeSuspend reads it.
    public java.lang.Object L$0;
    public final SharingHomeViewModel this$0;

    public NavigationRideCoroutine(SharingHomeViewModel sharingHomeViewModel, Continuation<? super NavigationRideCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object startRideResultSuccess, java.lang.Object continuation) {
        return ((NavigationRideCoroutine) (java.lang.Object) create((StartRideResultSuccess) startRideResultSuccess, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        NavigationRideCoroutine navigationRideCoroutine = new NavigationRideCoroutine(this.this$0, (Continuation) continuation);
        navigationRideCoroutine.L$0 = obj;
        return (Continuation) navigationRideCoroutine;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StartRideResultSuccess startRideResultSuccess = (StartRideResultSuccess) this.L$0;
        SharingHomeViewModel sharingHomeViewModel = this.this$0;
        kotlinx.coroutines.flow.MutableStateFlow pendingEndRide = sharingHomeViewModel.savedAwaitingConfirm;
        // The awaiting-confirm value is saved only once. If a saved value already exists, a second
        // ride start keeps the first saved value and leaves isAwaitingConfirm untouched.
        if (pendingEndRide.getValue() == null) {
            kotlinx.coroutines.flow.MutableStateFlow isAwaitingConfirm = sharingHomeViewModel.isAwaitingConfirm;
            // The old value is saved before it is forced to true, so savedAwaitingConfirm keeps
            // the value from before the first ride start.
            pendingEndRide.setValue(isAwaitingConfirm.getValue());
            isAwaitingConfirm.setValue(java.lang.Boolean.TRUE);
        }
        sharingHomeViewModel.isAllowingAnyVehicle.setValue(java.lang.Boolean.FALSE);
        kotlinx.coroutines.flow.MutableStateFlow vehicleIds = sharingHomeViewModel.vehicleIds;
        Collection currentIds = (Collection) vehicleIds.getValue();
        // The new id is prepended, and existing ids are kept. For example, ids [7, 3] plus a start
        // for vehicle 3 give [3, 7, 3]. NavigationVehicleCoroutine reads the first id, so this
        // order makes it pick the newest ride.
        List listPlus = CollectionsKt.plus((Collection) Collections.singletonList(startRideResultSuccess.getVehicle().getId()), (Iterable) currentIds);
        vehicleIds.setValue(listPlus);
        // The ride limit from the result replaces the previous reservedCount outright.
        sharingHomeViewModel.reservedCount.setValue(startRideResultSuccess.getMaxRides());
        // Each step here is null-checked. With no fetcher, no state or no cached data,
        // rideResponse ends up null and the fallback below is used.
        Fetcher fetcher = (Fetcher) sharingHomeViewModel.rideFetcher.getValue();
        kotlinx.coroutines.flow.MutableStateFlow fetcherState = fetcher != null ? fetcher.getState() : null;
        Fetcher.Cache cacheEntry = fetcherState != null ? (Fetcher.Cache) fetcherState.getValue() : null;
        RideResponse rideResponse = cacheEntry != null ? (RideResponse) cacheEntry.getData() : null;
        Vehicle vehicle = startRideResultSuccess.getVehicle();
        RideResponse rideResponseCopy$default = null;
        if (rideResponse != null) {
            // The new vehicle is placed ahead of the cached vehicles.
            List vehicles = CollectionsKt.plus((Collection) Collections.singletonList(vehicle), (Iterable) rideResponse.getVehicles());
            // New addons come first, so in the loop below an addon from the result wins over a
            // cached addon with the same id. For example, result [id 1 A] and cache [id 1 B, id 2
            // C] give [A, C].
            List addons = CollectionsKt.plus((Collection) startRideResultSuccess.getAddons(), (Iterable) rideResponse.getAddons());
            // Keep only the first addon for each id
            HashSet seenIds = new HashSet<>();
            ArrayList distinctAddons = new ArrayList<>();
            for (java.lang.Object addon : addons) {
                // HashSet.add returns false for an id already seen. This skips the later duplicate
                // and keeps the first one in its place.
                if (seenIds.add(new java.lang.Integer(((Addon) addon).id))) {
                    distinctAddons.add(addon);
                }
            }
            // The cached reservedCount, insufficientFunds and requiredAmount carry over unchanged;
            // only vehicles and addons are replaced.
            rideResponseCopy$default = rideResponse.copy(vehicles, distinctAddons, rideResponse.getReservedCount(), rideResponse.getInsufficientFunds(), rideResponse.getRequiredAmount());
        }
        if (rideResponseCopy$default == null) {
            // With nothing cached, a response is built from the result alone: one vehicle, its
            // addons, maxRides as the reserved count, insufficientFunds false and a null required
            // amount.
            rideResponseCopy$default = new RideResponse(Collections.singletonList(vehicle), startRideResultSuccess.getAddons(), startRideResultSuccess.getMaxRides(), false, null);
        }
        // The fetcher gets the same id list that was just stored in vehicleIds.
        sharingHomeViewModel.updateRideFetcher(listPlus, rideResponseCopy$default);
        java.lang.String manualLockerCode = vehicle.getManualLockerCode();
        // A null or empty code skips the dialog; any non-empty code is shown.
        if (!(manualLockerCode == null || manualLockerCode.length() == 0)) {
            // The locker code is the first argument of ApiErrorDialogArgs, and the built route is
            // sent as a navigator event.
            sharingHomeViewModel.getNavigator().sendEvent(ApiErrorDialogRoute.createRoute(new ApiErrorDialogArgs(manualLockerCode, null, null, null, "alert.manual.unlock.title", null, "alert.ok", "🔒", 40, null, false)));
        }
        // The flag is cleared only after the ids, count and fetcher data are updated, so by the
        // time it reads false the new state is already in place.
        sharingHomeViewModel.isLoadingVehicles().setValue(java.lang.Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
