/*
 * Success handler for loading the user profile after phone confirmation: once a User arrives it
 * opens the navigation drawer through the view model's navigator and then sends a newly created
 * home event. The user value itself is not used, and the handler never suspends.
 */
package app.ui.phoneconfirmation;

import app.home.HomeEvents;
import app.navigation.Navigator;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.user.User;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$getUser$2", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadUserProfileContinuation extends SuspendLambda implements Function2<User, Continuation<? super Unit>, Object> {
    public final PhoneConfirmationViewModel this$0;

    public LoadUserProfileContinuation(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super LoadUserProfileContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The User argument is dropped; only the view model is carried into the new instance.
        return (Continuation<Unit>) (Continuation) new LoadUserProfileContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(User user, Continuation<? super Unit> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((LoadUserProfileContinuation) (Object) create(user, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, so neither navigation call runs then.
        kotlin.ResultKt.throwOnFailure(obj);
        // Both calls go to the same navigator, the drawer first and the home event second.
        Navigator stateHolder = this.this$0.navigator;
        stateHolder.navigateToNavigationDrawer();
        stateHolder.sendEvent(HomeEvents.create());
        return Unit.INSTANCE;
    }
}
