/*
 * Suspend lambda that records the post-notification never-ask-again answer in MutablePreferences.
 * invoke creates a fresh copy through create carrying the captured flag and the preferences in
 * L$0, then runs invokeSuspend, which writes the boolean under its own key in one pass and returns
 * Unit.
 */
package app.data.preferences;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.core.data.apppreferences.AppPreferencesRepositoryBase$setNeverAskAgainPostNotificationPermission$2", f = "AppPreferencesRepositoryBase.kt", l = {}, m = "invokeSuspend")
public final class SetNeverAskAgainPostNotificationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    // Captured answer; whichever value is passed is written, so the same lambda both sets and
    // clears the flag.
    public final boolean $neverAskAgain;

    public SetNeverAskAgainPostNotificationContinuation(boolean $neverAskAgain, Continuation<? super SetNeverAskAgainPostNotificationContinuation> completion) {
        super(2, (Continuation)completion);
        this.$neverAskAgain = $neverAskAgain;
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        SetNeverAskAgainPostNotificationContinuation continuation = new SetNeverAskAgainPostNotificationContinuation(this.$neverAskAgain, (Continuation)completion);
        continuation.L$0 = preferences;
        return (Continuation)continuation;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetNeverAskAgainPostNotificationContinuation)(Object)this.create((MutablePreferences)preferences, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result first; on success only the post-notification key changes,
        // leaving the location flag as it was.
        kotlin.ResultKt.throwOnFailure($result);
        ((MutablePreferences)this.L$0).set(AppPreferencesRepositoryBase.PreferenceKeys.neverAskAgainPostNotificationPermission, this.$neverAskAgain);
        return Unit.INSTANCE;
    }
}
