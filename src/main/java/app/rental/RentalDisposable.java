/*
 * Clears the rental map state when c is called. c passes the selected vehicle's current value to
 * com.google.gson.internal.g_2.c when that value is not null, calls a.C0 on each marker in the
 * view model's markers list, and then empties the list.
 */
package app.rental;

import android.os.RemoteException;

import f2.g0_2;
import f2.h1_2;

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

public final class RentalDisposable implements g0_2 {
    public final h1_2 $selectedVehicle;
    public final RentalHomeViewModel $viewModel;

    public RentalDisposable(RentalHomeViewModel rentalHomeViewModel, h1_2 selectedVehicle) {
        this.$viewModel = rentalHomeViewModel;
        this.$selectedVehicle = selectedVehicle;
    }

    @Override // f2.g0_2
    public final void c() {
        sc.j_2 shape = (sc.j_2) this.$selectedVehicle.getValue();
        if (shape != null) {
            com.google.gson.internal.g_2.c(shape);
        }
        // A RemoteException is rethrown wrapped in sc.s_2; it stops the loop, so later markers are
        // skipped and the list is not cleared.
        for (sc.n_2 marker : this.$viewModel.markers) {
            try {
                marker.a.C0();
            } catch (RemoteException e) {
                throw new sc.s_2(e);
            }
        }
        this.$viewModel.markers.clear();
    }
}
