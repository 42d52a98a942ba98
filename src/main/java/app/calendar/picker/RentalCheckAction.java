/*
 * A one-argument suspend block that hands the captured view model a ConfirmEnabledSetter built
 * with true, through reduce with a null first argument, then finishes with Unit. invoke makes a
 * fresh copy bound to the given continuation and runs its body at once; the body never suspends.
 */
package app.calendar.picker;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;

import tormevan.app.ui.screens.rentalcalendar.ConfirmEnabledSetter;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel$onConfirmButtonClick$1", f = "CalendarViewModel.kt", l = {}, m = "invokeSuspend")
public final class RentalCheckAction extends SuspendLambda implements Function1<Object, Object> {
    public final CalendarViewModel viewModel;

    public RentalCheckAction(CalendarViewModel viewModel, Continuation<? super RentalCheckAction> continuation) {
        // The arity 1 matches Function1, since the continuation is the only argument invoke takes.
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RentalCheckAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RentalCheckAction) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value is a failed Result; the Unit that invoke passes goes
        // through unchanged.
        ResultKt.throwOnFailure(obj);
        this.viewModel.reduce(null, new ConfirmEnabledSetter(true));
        return Unit.INSTANCE;
    }
}
