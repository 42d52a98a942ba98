/*
 * Answers a map tap by launching a VehicleCardCheck coroutine in the given scope with both view
 * models. The tapped coordinates are not passed on.
 */
package app.ride;

import com.google.android.gms.maps.model.LatLng;
import concurrency.CoroutineBuilders;
import concurrency.TaskScope;
import maps.MapController;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

public final class MapTapListener implements MapController.TapListener {
    public final TaskScope scope;
    public final VehicleCardViewModel viewModel;
    public final SharingHomeViewModel sharingViewModel;

    public MapTapListener(TaskScope scope, VehicleCardViewModel viewModel, SharingHomeViewModel sharingViewModel) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.sharingViewModel = sharingViewModel;
    }

    @Override
    public final void onTap(LatLng latLng) {
        VehicleCardCheck check = new VehicleCardCheck(viewModel, sharingViewModel, null);
        // Each tap launches a separate coroutine, and nothing here cancels a check started by an
        // earlier tap.
        CoroutineBuilders.launch(scope, null, 0, check, 3);
    }
}
