/*
 * Coroutine body run for each scheduled-ride-canceled result the view model observes. It appends
 * the canceled ride's id to the list held in the view model's refresh signal. It never suspends:
 * invokeSuspend does its work at once and returns Unit. create copies the received result into L$0
 * on a fresh instance, and invoke chains create and invokeSuspend for each call.
 */
package app.elrirel;

import app.ui.taxicancel.TaxiScheduledRideCanceledResult;

import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel;

/**
 * The metadata ties this class to the observeNavigation lambda inside TaxiElriRelViewModel for
 * debugging and stack traces.
 */
@DebugMetadata(c = "tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel$observeNavigation$1$1", f = "TaxiElriRelViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiElriRelCoroutine extends SuspendLambda implements Function2<TaxiScheduledRideCanceledResult, Continuation<? super Unit>, Object> {
    // Holds the canceled-ride result handed to create until invokeSuspend reads it.
    public Object L$0;
    public final TaxiElriRelViewModel this$0;

    public TaxiElriRelCoroutine(TaxiElriRelViewModel taxiElriRelViewModel, Continuation<? super TaxiElriRelCoroutine> continuation) {
        // Arity 2 matches the result argument plus the continuation of Function2.
        super(2, (Continuation) continuation);
        this.this$0 = taxiElriRelViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets a new instance, so one result cannot overwrite another's L$0.
        TaxiElriRelCoroutine taxiElriRelCoroutine = new TaxiElriRelCoroutine(this.this$0, (Continuation) continuation);
        taxiElriRelCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) taxiElriRelCoroutine;
    }

    @Override
    public final Object invoke(TaxiScheduledRideCanceledResult taxiScheduledRideCanceledResult, Continuation<? super Unit> continuation) {
        return ((TaxiElriRelCoroutine) (Object) create(taxiScheduledRideCanceledResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before the view model is touched.
        ResultKt.throwOnFailure(obj);
        TaxiScheduledRideCanceledResult taxiScheduledRideCanceledResult = (TaxiScheduledRideCanceledResult) this.L$0;
        TaxiElriRelViewModel taxiElriRelViewModel = this.this$0;
        // plus builds a new list rather than changing the old one, so the signal always receives a
        // distinct value. Example: [3] with rideId 7 becomes [3, 7]. An id already present is
        // appended again.
        taxiElriRelViewModel.getRefreshSignal().setValue(CollectionsKt.plus((Collection) taxiElriRelViewModel.getRefreshSignal().getValue(), Integer.valueOf(taxiScheduledRideCanceledResult.rideId)));
        return Unit.INSTANCE;
    }
}
