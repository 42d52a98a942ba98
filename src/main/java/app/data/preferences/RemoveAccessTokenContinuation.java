/*
 * Suspend lambda that edits a MutablePreferences instance to delete the stored access token
 * together with its last-update timestamp. invoke receives the preferences and a completion,
 * builds a fresh instance through create with the preferences stored in L$0, then runs
 * invokeSuspend on that copy. The body has no suspension points, so it finishes in one pass and
 * returns Unit.
 */
package app.data.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.core.data.apppreferences.AppPreferencesRepositoryBase$removeAccessToken$2", f = "AppPreferencesRepositoryBase.kt", l = {}, m = "invokeSuspend")
public final class RemoveAccessTokenContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the MutablePreferences handed to create; invokeSuspend casts it back before editing.
    public Object L$0;

    public RemoveAccessTokenContinuation(Continuation<? super RemoveAccessTokenContinuation> completion) {
        super(2, (Continuation)completion);
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        RemoveAccessTokenContinuation continuation = new RemoveAccessTokenContinuation((Continuation)completion);
        continuation.L$0 = preferences;
        return (Continuation)continuation;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Each call works on a new instance, so the preferences of one edit are never left in the
        // receiver's L$0.
        return ((RemoveAccessTokenContinuation)(Object)this.create((MutablePreferences)preferences, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MutablePreferences preferences = (MutablePreferences)this.L$0;
        Preferences.Key<String> accessToken = AppPreferencesRepositoryBase.PreferenceKeys.accessToken;
        // Both keys are removed in the same edit, so no timestamp is left behind for a token that
        // is gone; removing an absent key leaves the preferences unchanged.
        preferences.remove(accessToken);
        Preferences.Key<Long> accessTokenLastUpdateTimestamp = AppPreferencesRepositoryBase.PreferenceKeys.accessTokenLastUpdateTimestamp;
        preferences.remove(accessTokenLastUpdateTimestamp);
        return Unit.INSTANCE;
    }
}
