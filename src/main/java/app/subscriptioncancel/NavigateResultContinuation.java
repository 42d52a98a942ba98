/*
 * Suspend lambda run with a Unit value that sends one navigation event, popping the back stack up
 * to the cancel-subscription route and handing back a result. create drops the incoming value and
 * keeps only the view model; invokeSuspend wraps ResultSerializableSingleton.INSTANCE in a
 * NavigationResultItem under the key string SubscriptionCanceledResult and posts a
 * PopBackStackUpToAction through the navigator taken from the view model.
 */
package app.subscriptioncancel;

import kotlin.ResultKt;

import app.navigation.NavigationAction;
import app.navigation.Navigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import navigation.NavigationResultKey;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$3", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelSubscriptionViewModel viewModel;

    public NavigateResultContinuation(CancelSubscriptionViewModel viewModel, Continuation<? super NavigateResultContinuation> completion) {
        super(2, (Continuation)completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation)(new NavigateResultContinuation(this.viewModel, (Continuation)completion));
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((NavigateResultContinuation)(Object)this.create((Unit)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The navigator is read from the view model's cancelUseCase field; sendEvent on it is the
        // only effect of this lambda.
        Navigator navigator = this.viewModel.cancelUseCase;
        NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
        ResultSerializableSingleton serializable = ResultSerializableSingleton.INSTANCE;
        // The payload has no data of its own: the singleton under this key is the whole result,
        // and the trailing argument is null.
        NavigationAction.NavigationResultItem navigationResultItem = new NavigationAction.NavigationResultItem(serializable, "SubscriptionCanceledResult", null);
        // The route is passed as its pattern string, placeholder segment included, not as a
        // filled-in route.
        navigator.sendEvent(new NavigationAction.PopBackStackUpToAction("cancelSubscriptionRoute/{argumentPlaceholder}", true, navigationResultItem, false));
        return Unit.INSTANCE;
    }
}
