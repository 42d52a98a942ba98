/*
 * A two-argument suspend block that sends one pop-back-stack event to the view model's navigator,
 * carrying a CalendarResult made from the two captured strings. The strings are fixed when the
 * block is built and copied into each instance that create makes, so every run sends the same
 * pair. invoke casts its first argument to Unit, drops it, and runs the body on a fresh copy
 * without suspending.
 */
package app.calendar.picker;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import navigation.NavigationResultKey;

import kotlin.Unit;

import app.navigation.NavigationAction;

import app.navigation.Navigator;

import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel$onConfirmButtonClick$3", f = "CalendarViewModel.kt", l = {}, m = "invokeSuspend")
public final class RentalRefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarViewModel viewModel;
    // Becomes the first CalendarResult argument, and secondValue becomes the second, in that
    // order.
    public final String firstValue;
    public final String secondValue;

    public RentalRefreshAction(CalendarViewModel viewModel, String firstValue, String secondValue, Continuation<? super RentalRefreshAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RentalRefreshAction(this.viewModel, this.firstValue, this.secondValue, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RentalRefreshAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Navigator navigator = this.viewModel.getNavigator();
        NavigationResultKey feedback = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        String firstValue = this.firstValue;
        String secondValue = this.secondValue;
        CalendarResult value = new CalendarResult(firstValue, secondValue);
        // Pops back up to the given route pattern with true as the first flag and false as the
        // last. It attaches the result under the key RentalCalendarResult, with null as the item's
        // third field.
        navigator.sendEvent(new NavigationAction.PopBackStackUpToAction("calendarRoute/{argumentPlaceholder}", true, new NavigationAction.NavigationResultItem(value, "RentalCalendarResult", null), false));
        return Unit.INSTANCE;
    }
}
