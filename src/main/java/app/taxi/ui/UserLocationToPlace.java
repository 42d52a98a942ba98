/*
 * Coroutine block that turns a ReverseGeocodeResponse for the user's Location into a Place and
 * makes it the first waypoint. When the response has a non-null token, it builds the Place from
 * the title and the location's coordinates. It replaces index 0 in a copy of the waypoints, stores
 * the list through setWaypoints inside a nested MutableSnapshot, resets the first text item and
 * recomputes waypointCount. NavigationResultPlaceUpdate runs the same replace-and-recount steps
 * for any index.
 */
package app.taxi.ui;

import app.ui.p3_2;

import android.location.Location;

import kotlin.jvm.functions.Function2;

import ic.e0_2;

import ir.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;

import p2.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import p2.n_2;

import tormevan.app.data.taxi.Place;
import tormevan.app.data.taxi.ReverseGeocodeResponse;
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import x3.i0_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$userLocationToPlace$2", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLocationToPlace extends SuspendLambda implements Function2 {
    public Object reverseGeocode;
    public final Location $location;
    public final TaxiWhereToGoViewModel viewModel;

    // Takes the continuation before the view model; create passes the arguments in this order.
    public UserLocationToPlace(Location location, Continuation continuation, TaxiWhereToGoViewModel taxiWhereToGoViewModel) {
        super(2, continuation);
        this.$location = location;
        this.viewModel = taxiWhereToGoViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserLocationToPlace) (Object) create((ReverseGeocodeResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UserLocationToPlace userLocationToPlace = new UserLocationToPlace(this.$location, continuation, this.viewModel);
        // Stashes the response for invokeSuspend, which receives only Unit.
        userLocationToPlace.reverseGeocode = obj;
        return (Continuation<Unit>) (Continuation) userLocationToPlace;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        ReverseGeocodeResponse reverseGeocodeResponse = (ReverseGeocodeResponse) this.reverseGeocode;
        String str = reverseGeocodeResponse.token;
        // A null token leaves every piece of state untouched and returns Unit.
        if (str != null) {
            String title = reverseGeocodeResponse.title;
            // A null title becomes an empty string. The coordinates are passed longitude first,
            // then latitude.
            Place place = new Place(title == null ? "" : title, this.$location.getLongitude(), this.$location.getLatitude(), str);
            KProperty<Object>[] delegatedProperties = TaxiWhereToGoViewModel.$$delegatedProperties;
            TaxiWhereToGoViewModel taxiWhereToGoViewModel = this.viewModel;
            ArrayList mutableList = new ArrayList<>((Collection) taxiWhereToGoViewModel.getWaypoints());
            // Throws IndexOutOfBoundsException when the waypoint list is empty.
            mutableList.set(0, place);
            Snapshot companion = n_2.i();
            MutableSnapshot mutableSnapshot = companion instanceof MutableSnapshot ? (MutableSnapshot) companion : null;
            MutableSnapshot nestedSnapshot;
            // Unless n_2.i() yields a MutableSnapshot and B(null, null) is non-null, throws
            // IllegalStateException before any waypoint is written.
            if (mutableSnapshot == null || (nestedSnapshot = mutableSnapshot.B(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
            }
            // The outer finally runs c() on nestedSnapshot whatever happens inside. The inner one
            // hands j()'s result to Snapshot.p even if setWaypoints throws.
            try {
                Snapshot snapshotEnter = nestedSnapshot.j();
                try {
                    taxiWhereToGoViewModel.setWaypoints(mutableList);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    Snapshot.p(snapshotEnter);
                }
                nestedSnapshot.v().a();
            } finally {
                nestedSnapshot.c();
            }
            String name = place.name;
            int length = name.length();
            // e0_2.e receives the name length twice, e.g. 12 and 12 for a twelve-character name,
            // or 0 and 0 for a missing title.
            taxiWhereToGoViewModel.waypointItems.set(0, new PlaceListItem(new i0_2(name, e0_2.e(length, length), 4)));
            // index of the first waypoint without a token, or -1 when all have one
            Iterator iterator = mutableList.iterator();
            int i = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }
                // The new first place's token is non-null but may be empty, which would make the
                // result 0. For example, tokens ["t1", "", "t3"] give 1 and all non-empty tokens
                // give -1.
                if (((Place) iterator.next()).token.length() == 0) {
                    break;
                }
                i++;
            }
            taxiWhereToGoViewModel.waypointCount.setValue(new Integer(i));
        }
        return Unit.INSTANCE;
    }
}
