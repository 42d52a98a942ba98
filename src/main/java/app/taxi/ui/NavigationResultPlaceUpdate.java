/*
 * Coroutine block that applies a place chosen on the map to one waypoint of the where-to-go route.
 * It clears the suggestions and replaces the waypoint at the result's index in a copy of the
 * waypoint list. It then stores that list with setWaypoints inside a nested MutableSnapshot,
 * resets the text item at the same index to the place name, and recomputes waypointCount. create
 * copies the ChoosePlaceOnMapResult into navigationResult, which invokeSuspend reads.
 */
package app.taxi.ui;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import ic.e0_2;

import ir.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;

import oq.EmptyList;

import p2.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import p2.n_2;

import tormevan.app.data.taxi.Place;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import x3.i0_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$observeNavigationResult$1$1", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationResultPlaceUpdate extends SuspendLambda implements Function2 {
    public Object navigationResult;
    public final TaxiWhereToGoViewModel viewModel;

    public NavigationResultPlaceUpdate(TaxiWhereToGoViewModel taxiWhereToGoViewModel, Continuation<? super NavigationResultPlaceUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiWhereToGoViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NavigationResultPlaceUpdate) (Object) create((ChoosePlaceOnMapController.ChoosePlaceOnMapResult) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NavigationResultPlaceUpdate navigationResultPlaceUpdate = new NavigationResultPlaceUpdate(this.viewModel, (Continuation) continuation);
        navigationResultPlaceUpdate.navigationResult = obj;
        return (Continuation<Unit>) (Continuation) navigationResultPlaceUpdate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        ChoosePlaceOnMapController.ChoosePlaceOnMapResult choosePlaceOnMapResult = (ChoosePlaceOnMapController.ChoosePlaceOnMapResult) this.navigationResult;
        KProperty<Object>[] delegatedProperties = TaxiWhereToGoViewModel.$$delegatedProperties;
        TaxiWhereToGoViewModel taxiWhereToGoViewModel = this.viewModel;
        // Works on a copy so that setWaypoints receives the whole updated list in one call.
        ArrayList mutableList = new ArrayList<>((Collection) taxiWhereToGoViewModel.getWaypoints());
        taxiWhereToGoViewModel.suggestionsState.setValue(EmptyList.INSTANCE);
        int waypointIndex = choosePlaceOnMapResult.waypointIndex;
        Place place = choosePlaceOnMapResult.place;
        // Replaces rather than inserts. waypointIndex must be in 0..size-1, or ArrayList.set
        // throws IndexOutOfBoundsException.
        mutableList.set(waypointIndex, place);
        Snapshot companion = n_2.i();
        MutableSnapshot nestedSnapshot;
        // Goes on only when n_2.i() yields a MutableSnapshot and B(null, null) is non-null.
        // Otherwise it throws IllegalStateException before any waypoint is written, though the
        // suggestions have already been cleared.
        if ((companion instanceof MutableSnapshot ? (MutableSnapshot) companion : null) == null || (nestedSnapshot = ((MutableSnapshot) companion).B(null, null)) == null) {
            throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
        }
        // The outer finally runs c() on nestedSnapshot even if setWaypoints or v().a() throws.
        try {
            Snapshot snapshotEnter = nestedSnapshot.j();
            try {
                taxiWhereToGoViewModel.setWaypoints(mutableList);
                Unit unit = Unit.INSTANCE;
            } finally {
                // Hands back the value j() returned, even when setWaypoints throws.
                Snapshot.p(snapshotEnter);
            }
            nestedSnapshot.v().a();
        } finally {
            nestedSnapshot.c();
        }
        String name = place.name;
        int length = name.length();
        // The item at the same index gets the place name. e0_2.e receives the name length twice,
        // e.g. 7 and 7 for a seven-character name.
        taxiWhereToGoViewModel.waypointItems.set(waypointIndex, new PlaceListItem(new i0_2(name, e0_2.e(length, length), 4)));
        // index of the first waypoint without a token, or -1 when all have one
        Iterator iterator = mutableList.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            }
            // A zero-length token stops the scan; a null token would throw NullPointerException
            // here. For example, tokens ["a", "", "b"] give 1 and ["a", "b"] give -1.
            if (((Place) iterator.next()).token.length() == 0) {
                break;
            }
            i++;
        }
        // waypointCount receives that index, or -1, not the list size.
        taxiWhereToGoViewModel.waypointCount.setValue(new Integer(i));
        return Unit.INSTANCE;
    }
}
