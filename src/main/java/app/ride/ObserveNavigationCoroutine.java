/*
 * Turns a scanned BarcodeResult into a vehicle status request. create stores the result in L$0 and
 * copies the view model and the coroutine scope into each new instance. invokeSuspend locks the
 * ride and reads the barcode code, the startRide flag, the latest location and the selected
 * payment method id. It passes all of them to the API caller's launchRequest on that scope, and
 * the block returns Unit right after that call.
 */
package app.ride;

import android.location.Location;

import api.ApiClientHolder;

import app.barcode2.BarcodeResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import tormevan.app.data.vehicle.SelectedPaymentMethod;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleStatusCoroutine;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$1", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope handed to launchRequest; create copies it into each new instance.
    public final CoroutineScope $scope;
    public java.lang.Object L$0;
    public final SharingHomeViewModel this$0;

    public ObserveNavigationCoroutine(SharingHomeViewModel sharingHomeViewModel, CoroutineScope coroutineScope, Continuation<? super ObserveNavigationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
        this.$scope = coroutineScope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object barcodeResult, java.lang.Object continuation) {
        return ((ObserveNavigationCoroutine) (java.lang.Object) create((BarcodeResult) barcodeResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        ObserveNavigationCoroutine observeNavigationCoroutine = new ObserveNavigationCoroutine(this.this$0, this.$scope, (Continuation) continuation);
        // Keeps the barcode result for invokeSuspend, which reads it back from L$0.
        observeNavigationCoroutine.L$0 = obj;
        return (Continuation) observeNavigationCoroutine;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        BarcodeResult barcodeResult = (BarcodeResult) this.L$0;
        SharingHomeViewModel sharingHomeViewModel = this.this$0;
        // The ride is locked before the request is started, and nothing in this block unlocks it.
        sharingHomeViewModel.isRideLocked().setValue(java.lang.Boolean.TRUE);
        CoroutineScope scope = this.$scope;
        java.lang.String code = barcodeResult.code;
        boolean startRide = barcodeResult.startRide;
        // The location is read once, and the same value goes to both GetVehicleStatusCoroutine and
        // VehicleStatusCoroutine.
        Location location = (Location) sharingHomeViewModel.getObserver().getLocationFlow().getValue();
        SelectedPaymentMethod paymentMethod = (SelectedPaymentMethod) sharingHomeViewModel.getSelectedPaymentMethod().getValue();
        // With no selected payment method the id is null and is passed on as null.
        java.lang.String paymentId = paymentMethod != null ? paymentMethod.getId() : null;
        // The arguments, in order, are: the scope, null, GetVehicleStatusCoroutine built from the
        // code and location, VehicleStatusCoroutine built from the startRide flag, payment id and
        // location, null, and HideDialogAction.
        sharingHomeViewModel.getApiCaller().launchRequest(scope, null, new GetVehicleStatusCoroutine(sharingHomeViewModel, code, location), new VehicleStatusCoroutine(sharingHomeViewModel, startRide, paymentId, location), null, new HideDialogAction(sharingHomeViewModel));
        return Unit.INSTANCE;
    }
}
