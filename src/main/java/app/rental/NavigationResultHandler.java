/*
 * Turns a CalendarResult into the view model's rental dates. create keeps the result in L$0, and
 * invokeSuspend builds a new RentalDates from its start and end dates and writes it to
 * rentalDatesState. It never suspends and always finishes with Unit.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.calendar.picker.CalendarResult;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$observeNavigationResult$1$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the CalendarResult given to create.
    public Object L$0;
    public final RentalHomeViewModel this$0;

    public NavigationResultHandler(RentalHomeViewModel rentalHomeViewModel, Continuation<? super NavigationResultHandler> continuation) {
        super(2, (Continuation) continuation);
        // The view model whose rentalDatesState is replaced on each run.
        this.this$0 = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NavigationResultHandler navigationResultHandler = new NavigationResultHandler(this.this$0, (Continuation) continuation);
        navigationResultHandler.L$0 = obj;
        return (Continuation<Unit>) (Continuation) navigationResultHandler;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to CalendarResult here, so a wrong type fails before create runs.
        return ((NavigationResultHandler) (Object) create((CalendarResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed input result, leaving the stored dates as they were.
        ResultKt.throwOnFailure(obj);
        CalendarResult calendarResult = (CalendarResult) this.L$0;
        // A fresh RentalDates is built on every run, so the state holds a new object even when the
        // dates repeat.
        this.this$0.getRentalDatesState().setValue(new RentalDates(calendarResult.getStartDate(), calendarResult.getEndDate()));
        return Unit.INSTANCE;
    }
}
