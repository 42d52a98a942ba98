/*
 * A two-argument suspend block that ignores its first argument and hands the view model a
 * ConfirmEnabledSetter built with false, through reduce with a null first argument. It completes
 * with Boolean.FALSE instead of Unit. invoke builds a fresh copy bound to the continuation in the
 * second argument and runs the body directly; nothing in it suspends.
 */
package app.calendar.picker;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;

import tormevan.app.ui.screens.rentalcalendar.ConfirmEnabledSetter;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel$onConfirmButtonClick$4", f = "CalendarViewModel.kt", l = {}, m = "invokeSuspend")
public final class RentalDismissAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarViewModel viewModel;

    public RentalDismissAction(CalendarViewModel viewModel, Continuation<? super RentalDismissAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RentalDismissAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Throwable, so a non-null value of another type makes
        // invoke throw ClassCastException; create then drops the cast value.
        return ((RentalDismissAction) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.viewModel.reduce(null, new ConfirmEnabledSetter(false));
        return Boolean.FALSE;
    }
}
