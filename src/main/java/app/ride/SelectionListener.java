/*
 * Answers a vehicle marker selection on the map by launching a VehicleTapHandler coroutine in the
 * given scope. Every collaborator supplied at construction is passed with the tapped item to that
 * handler, which does the actual work. onSelected itself returns at once.
 */
package app.ride;

import app.home.ReservationStatus;
import concurrency.CoroutineBuilders;
import concurrency.TaskScope;
import kotlin.jvm.functions.Function1;
import maps.MapController;
import markers.MapItem;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;
import ui.Helper;

public final class SelectionListener implements MapController.SelectionHandler {
    public final TaskScope scope;
    public final SharingHomeViewModel sharingViewModel;
    public final MapController mapController;
    /**
     * Callback forwarded untouched to VehicleTapHandler; this class never invokes it, and the same
     * holds for onFinished.
     */
    public final Function1 onClick;
    public final VehicleCardViewModel viewModel;
    public final ReservationStatus mapState;
    public final Helper helper;
    public final Function1 onFinished;

    public SelectionListener(
            TaskScope scope,
            SharingHomeViewModel sharingViewModel,
            MapController mapController,
            Function1 onClick,
            VehicleCardViewModel viewModel,
            ReservationStatus mapState,
            Helper helper,
            Function1 onFinished) {
        this.scope = scope;
        this.sharingViewModel = sharingViewModel;
        this.mapController = mapController;
        this.onClick = onClick;
        this.viewModel = viewModel;
        this.mapState = mapState;
        this.helper = helper;
        this.onFinished = onFinished;
    }

    @Override
    public final boolean onSelected(MapItem tappedVehicle) {
        SharingHomeViewModel sharingViewModel = this.sharingViewModel;
        MapController mapController = this.mapController;
        Function1 onClick = this.onClick;
        VehicleCardViewModel viewModel = this.viewModel;
        ReservationStatus mapState = this.mapState;
        Helper helper = this.helper;
        Function1 onFinished = this.onFinished;

        // The null final argument leaves the handler's continuation for the launch to supply.
        VehicleTapHandler vehicleTapped = new VehicleTapHandler(sharingViewModel, tappedVehicle, mapController, onClick, viewModel, mapState, helper, onFinished, null);

        CoroutineBuilders.launch(scope, null, 0, vehicleTapped, 3);
        // Returns true for every selection, before the launched handler has run; the handler's
        // outcome has no effect on this value.
        return true;
    }
}
