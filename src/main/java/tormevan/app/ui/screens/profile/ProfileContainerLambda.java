/*
 * Starts the profile screen's work in the scope it receives: it loads the profile and then
 * launches two coroutines, one that observes settings and one that observes the user. create
 * stores the scope in L$0 on a fresh instance, and invoke runs the body at once with Unit.
 */
package tormevan.app.ui.screens.profile;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.profile.ProfileViewModel$container$1$1", f = "ProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class ProfileContainerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the CoroutineScope given to create, and all three calls in the body use it.
    public Object L$0;
    public final ProfileViewModel this$0;

    public ProfileContainerLambda(ProfileViewModel profileViewModel, Continuation<? super ProfileContainerLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = profileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ProfileContainerLambda profileContainerLambda = new ProfileContainerLambda(this.this$0, (Continuation) continuation);
        profileContainerLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) profileContainerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileContainerLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ProfileViewModel profileViewModel = this.this$0;
        // loadProfile is called directly with the scope, before either observer is launched.
        ProfileViewModel.loadProfile(profileViewModel, coroutineScope);
        // The launched block ignores its own scope parameter and passes only the completion to
        // ObserveSettingsCoroutine.invoke; EmptyCoroutineContext adds nothing to the scope's
        // context, and CoroutineStart.DEFAULT schedules the block right away.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new ObserveSettingsCoroutine(profileViewModel).invoke(completion));
        // Launched separately from the settings observer, so neither coroutine waits for the
        // other.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new ObserveUserCoroutine(profileViewModel).invoke(completion));
        return Unit.INSTANCE;
    }
}
