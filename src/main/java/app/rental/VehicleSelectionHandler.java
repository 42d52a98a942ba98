/*
 * Applies one AddonSelection to the view model's allowed addon ids, then refreshes the available
 * cars. The current ids are turned into a Set, the addon's id is added when selected or removed
 * otherwise, and the set is written back to allowedAddonIdsState. After that write,
 * refreshAvailableCars is called with the captured $vehicleSet.
 */
package app.rental;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import java.util.Set;

import app.ui.composables.AddonSelection;

import mr.f0_2;

import kotlin.Unit;

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$observeNavigationResult$4$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class VehicleSelectionHandler extends SuspendLambda implements Function2 {
    // Holds the AddonSelection from create.
    public Object L$0;
    // Captured once and passed unchanged to refreshAvailableCars on every run.
    public final f0_2 $vehicleSet;
    public final RentalHomeViewModel this$0;

    public VehicleSelectionHandler(RentalHomeViewModel rentalHomeViewModel, f0_2 vehicleSet, Continuation<? super VehicleSelectionHandler> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = rentalHomeViewModel;
        this.$vehicleSet = vehicleSet;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        VehicleSelectionHandler vehicleSelectionHandler = new VehicleSelectionHandler(this.this$0, this.$vehicleSet, (Continuation) continuation);
        vehicleSelectionHandler.L$0 = obj;
        return (Continuation<Unit>) (Continuation) vehicleSelectionHandler;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VehicleSelectionHandler) (Object) create((AddonSelection) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        AddonSelection selection = (AddonSelection) this.L$0;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        // The result is used as a Set, so adding an id already present or removing one that is
        // absent leaves it unchanged.
        Set mutableSet = oq.y_2.q0((Iterable) rentalHomeViewModel.allowedAddonIdsState.getValue());
        int i = selection.addonId;
        // For example, ids {1, 4} with addonId 4 and selected false become {1}; with addonId 2 and
        // selected true they become {1, 2, 4}.
        if (selection.selected) {
            mutableSet.add(new Integer(i));
        } else {
            mutableSet.remove(new Integer(i));
        }
        // The state is written before refreshAvailableCars is called.
        rentalHomeViewModel.allowedAddonIdsState.setValue(mutableSet);
        RentalHomeViewModel.refreshAvailableCars(rentalHomeViewModel, this.$vehicleSet);
        return Unit.INSTANCE;
    }
}
