/*
 * Applies a reserved-vehicle response to the sharing home state. When the response holds a vehicle
 * and isAllowingAnyVehicle is false, it selects that vehicle if none is selected yet. It then
 * rewrites the repository's current reservation so that it points at this vehicle while keeping
 * its countdown fields. A response without a vehicle changes nothing.
 */
package app.ride;

import app.home.ReservationStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.vehicle.ReservedVehicleResponse;
import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$updateReservedVehicleFetcher$1$2", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReservedVehicleHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final SharingHomeViewModel viewModel;

    public ReservedVehicleHandler(SharingHomeViewModel viewModel, Continuation<? super ReservedVehicleHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object response, Continuation<?> completion) {
        ReservedVehicleHandler copy = new ReservedVehicleHandler(viewModel, (Continuation) completion);
        copy.response = response;
        return (Continuation) copy;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ReservedVehicleHandler) (Object) create((ReservedVehicleResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Vehicle vehicle = ((ReservedVehicleResponse) response).getVehicle();
        if (vehicle != null) {
            SharingHomeViewModel viewModel = this.viewModel;
            boolean booleanValue = (Boolean) viewModel.isAllowingAnyVehicle.getValue();
            int vehicleId = vehicle.getId();
            // An existing selection is kept: with vehicle 7 selected and a response for vehicle 9,
            // the selection stays 7.
            if (!booleanValue && viewModel.selectedVehicleRideId.getValue() == null) {
                viewModel.selectedVehicleRideId.setValue(vehicleId);
            }
            MutableStateFlow reservationFlow = viewModel.vehicleRepository.rideStateFlow;
            ReservationStatus.Reservation value = (ReservationStatus.Reservation) reservationFlow.getValue();
            ReservationStatus.Reservation reservation = null;
            // With no current reservation the flow is written as null, so a reserved vehicle alone
            // never creates one. Otherwise a copy keeps the original seconds left and creation
            // time and swaps in this vehicle id.
            if (value != null) {
                Integer boxedVehicleId = vehicleId;
                reservation = new ReservationStatus.Reservation(value.getSecondsLeftWhenCreated(), value.getCreatedElapsedRealtime(), boxedVehicleId);
            }
            reservationFlow.setValue(reservation);
        }
        return Unit.INSTANCE;
    }
}
