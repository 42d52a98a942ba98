/*
 * Applies one selection toggle to the view model's set of selected zone and station pairs. invoke
 * makes a fresh instance through create, which stores the incoming SelectionChange in L$0, and
 * then runs invokeSuspend once. The body never suspends, so the whole update happens before invoke
 * returns Unit.
 */
package app.ride;

import app.ui.composables.SelectionChange;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$6", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class AddonSelectionCoroutine extends SuspendLambda implements Function2 {
    // Holds the SelectionChange passed to create. invokeSuspend reads it back, so it must be set
    // before the body runs.
    public java.lang.Object L$0;
    public final SharingHomeViewModel this$0;

    public AddonSelectionCoroutine(SharingHomeViewModel sharingHomeViewModel, Continuation<? super AddonSelectionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object selectionChange, java.lang.Object continuation) {
        return ((AddonSelectionCoroutine) (java.lang.Object) create((SelectionChange) selectionChange, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        AddonSelectionCoroutine addonSelectionCoroutine = new AddonSelectionCoroutine(this.this$0, (Continuation) continuation);
        addonSelectionCoroutine.L$0 = obj;
        return (Continuation) addonSelectionCoroutine;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a2.p3_2.w(obj);
        SelectionChange selectionChange = (SelectionChange) this.L$0;
        SharingHomeViewModel sharingHomeViewModel = this.this$0;
        // The set is built from the current flow value and edited here, then written back as a
        // whole by one setValue.
        Set setMutableSet = oq.y_2.q0((java.lang.Iterable) sharingHomeViewModel.selectedZoneIds.getValue());
        // Entries are keyed by the (zoneId, stationId) pair, so one zone with two stations gives
        // two entries. Pair equality makes a repeated add change nothing, and removing a pair that
        // is not there does no harm.
        Pair pair = new Pair<>(new java.lang.Integer(selectionChange.zoneId), new java.lang.Integer(selectionChange.stationId));
        if (selectionChange.selected) {
            setMutableSet.add(pair);
        } else {
            setMutableSet.remove(pair);
        }
        // Storing the edited set publishes the change through the selectedZoneIds flow.
        sharingHomeViewModel.selectedZoneIds.setValue(setMutableSet);
        return Unit.INSTANCE;
    }
}
