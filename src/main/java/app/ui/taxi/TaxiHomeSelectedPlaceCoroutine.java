/*
 * Two-argument suspend lambda that takes a ScheduledDateTime and stores it in the ride store's
 * scheduledDateTime state. If the store already holds a places list, it then calls
 * requestTaxiClasses with the CoroutineScope kept in $selectedPlace, that list, NoOpAction2 and
 * DismissAction. create saves the incoming time in L$0 on a fresh instance, and invoke runs it
 * straight away.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import taxicalendar.ScheduledDateTime;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tormevan.app.ui.screens.home.taxi.RequestTaxiRide;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;

import java.util.List;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$observeNavigationResult$1$2", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiHomeSelectedPlaceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope passed on to requestTaxiClasses; no other part of the body uses it.
    public final CoroutineScope $selectedPlace;
    public Object L$0;
    public final TaxiHomeViewModel viewModel;

    public TaxiHomeSelectedPlaceCoroutine(TaxiHomeViewModel taxiHomeViewModel, CoroutineScope coroutineScope, Continuation<? super TaxiHomeSelectedPlaceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiHomeViewModel;
        this.$selectedPlace = coroutineScope;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TaxiHomeSelectedPlaceCoroutine taxiHomeSelectedPlaceCoroutine = new TaxiHomeSelectedPlaceCoroutine(this.viewModel, this.$selectedPlace, (Continuation) continuation);
        taxiHomeSelectedPlaceCoroutine.L$0 = obj;
        return (Continuation) taxiHomeSelectedPlaceCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TaxiHomeSelectedPlaceCoroutine) (Object) create((ScheduledDateTime) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ScheduledDateTime scheduledTime = (ScheduledDateTime) this.L$0;
        TaxiHomeViewModel taxiHomeViewModel = this.viewModel;
        RequestTaxiRide ride = taxiHomeViewModel.getRideStore();
        // The time is stored even when no places are set yet.
        ride.getScheduledDateTime().setValue(scheduledTime);
        List list = (List) ride.getPlaces().getValue();
        // A null places list skips the request, but an empty list still sends it.
        if (list != null) {
            ride.requestTaxiClasses(this.$selectedPlace, list, NoOpAction2.INSTANCE, DismissAction.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
