/*
 * Startup body for the calendar view model that starts a month load only when the current state
 * holds no months. create keeps the CoroutineScope in a fresh copy's scope field. invokeSuspend
 * reads the view state once and, on an empty months list, launches a child in that scope which
 * runs a MonthsLoader built on the same view model. It returns Unit without waiting for that
 * child.
 */
package tormevan.app.ui.screens.rentalcalendar;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel$container$1$1", f = "CalendarViewModel.kt", l = {}, m = "invokeSuspend")
public final class CalendarLoadIfEmptyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final CalendarViewModel viewModel;

    public CalendarLoadIfEmptyTask(CalendarViewModel calendarViewModel, Continuation<? super CalendarLoadIfEmptyTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = calendarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        CalendarLoadIfEmptyTask calendarLoadIfEmptyTask = new CalendarLoadIfEmptyTask(this.viewModel, (Continuation) completion);
        calendarLoadIfEmptyTask.scope = obj;
        return (Continuation<Unit>) (Continuation) calendarLoadIfEmptyTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((CalendarLoadIfEmptyTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(_argument);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CalendarViewModel calendarViewModel = this.viewModel;
        // The state is read once at start. An empty list launches the load, while one or more
        // months skip it, so running this body again after months arrive starts no second load.
        if (((CalendarViewModel.CalendarViewState) calendarViewModel.observeState().getValue()).getMonths().isEmpty()) {
            // EmptyCoroutineContext with DEFAULT start runs the child in the scope's own context
            // and schedules it at once.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MonthsLoader(calendarViewModel).invoke(continuation));
        }
        return Unit.INSTANCE;
    }
}
