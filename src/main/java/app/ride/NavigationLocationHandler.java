/*
 * Turns a ReserveVehicleEvent into a reservation request. create stores the event on a fresh
 * instance. invokeSuspend takes the vehicle id from the event, reads the view model's last known
 * device location and converts it to a map LatLng when one exists. It then calls reserveVehicle in
 * the view model's scope, never suspending, and returns Unit.
 */
package app.ride;

import android.location.Location;
import api.ApiClientHolder;
import androidx.lifecycle.ViewModelKt;
import app.reservation.ui.ReserveVehicleEvent;
import com.google.android.gms.maps.model.LatLng;
import geo.LocationExtensions;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$1", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationLocationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Event handed to create; it is cast to ReserveVehicleEvent when the body runs.
    public Object result;
    public final VehicleCardViewModel viewModel;

    public NavigationLocationHandler(VehicleCardViewModel viewModel, Continuation<? super NavigationLocationHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object result, Continuation<?> completion) {
        NavigationLocationHandler handler = new NavigationLocationHandler(viewModel, (Continuation) completion);
        handler.result = result;
        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((NavigationLocationHandler) (Object) create((ReserveVehicleEvent) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int vehicleId = ((ReserveVehicleEvent) this.result).vehicleId;
        VehicleCardViewModel viewModel = this.viewModel;
        // A missing last location is not an error; reserveVehicle is then called with a null
        // LatLng instead.
        Location location = (Location) viewModel.getLastLocation().getValue();
        LatLng latLng = location != null ? LocationExtensions.toLatLng(location) : null;
        // Launched in viewModelScope, so the request outlives this handler but ends with the view
        // model.
        viewModel.reserveVehicle(ViewModelKt.getViewModelScope(viewModel), vehicleId, latLng);
        return Unit.INSTANCE;
    }
}
