/*
 * Turns a ReverseGeocodeResponse into the controller's pending place. When the response has a
 * token, the place gets the response title (empty if null), the location captured at construction
 * and that token. When the token is null, an empty Place with zero coordinates is stored instead.
 * The response reaches invokeSuspend through create, which puts it in L$0.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import com.google.android.gms.maps.model.LatLng;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import tormevan.app.data.taxi.Place;
import tormevan.app.data.taxi.ReverseGeocodeResponse;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMap$reverseGeocode$3", f = "ChoosePlaceOnMap.kt", l = {}, m = "invokeSuspend")
public final class ReverseGeocodeResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The stored place takes its coordinates from this field, not from the response.
    public final LatLng $pendingLocation;
    public Object L$0;
    public final ChoosePlaceOnMapController viewModel;

    public ReverseGeocodeResultCoroutine(ChoosePlaceOnMapController choosePlaceOnMapController, LatLng latLng, Continuation<? super ReverseGeocodeResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = choosePlaceOnMapController;
        this.$pendingLocation = latLng;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ReverseGeocodeResultCoroutine reverseGeocodeResultCoroutine = new ReverseGeocodeResultCoroutine(this.viewModel, this.$pendingLocation, (Continuation) continuation);
        reverseGeocodeResultCoroutine.L$0 = obj;
        return (Continuation) reverseGeocodeResultCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReverseGeocodeResultCoroutine) (Object) create((ReverseGeocodeResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ReverseGeocodeResponse reverseGeocodeResponse = (ReverseGeocodeResponse) this.L$0;
        String str = reverseGeocodeResponse.getToken();
        ChoosePlaceOnMapController choosePlaceOnMapController = this.viewModel;
        // value works as a flag: it holds Unit once a place is set and stays null when the token
        // is missing.
        if (str != null) {
            MutableStateFlow mutableStateFlow = choosePlaceOnMapController.getPendingPlace();
            String str2 = reverseGeocodeResponse.getTitle();
            if (str2 == null) {
                str2 = "";
            }
            LatLng latLng = this.$pendingLocation;
            // Longitude is passed before latitude, in that argument order.
            mutableStateFlow.setValue(new Place(str2, latLng.longitude, latLng.latitude, str));
            value = Unit.INSTANCE;
        } else {
            value = null;
        }
        if (value == null) {
            // The fallback stores a Place with empty title and token and with 0.0 for both
            // coordinates.
            choosePlaceOnMapController.getPendingPlace().setValue(new Place("", 0.0d, 0.0d, ""));
        }
        return Unit.INSTANCE;
    }
}
