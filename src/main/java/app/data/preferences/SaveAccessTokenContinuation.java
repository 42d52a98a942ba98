/*
 * Suspend lambda that writes a given access token into MutablePreferences and stamps the write
 * time next to it. invoke builds a fresh copy through create, carrying the captured token and
 * storing the preferences in L$0, then runs invokeSuspend, which sets both keys in one pass
 * without suspending and returns Unit.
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

@DebugMetadata(c = "tormevan.core.data.apppreferences.AppPreferencesRepositoryBase$saveAccessToken$2", f = "AppPreferencesRepositoryBase.kt", l = {}, m = "invokeSuspend")
public final class SaveAccessTokenContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    // Token captured when the lambda is built; every copy made by create carries the same value.
    public final String $token;

    public SaveAccessTokenContinuation(String $token, Continuation<? super SaveAccessTokenContinuation> completion) {
        super(2, (Continuation)completion);
        this.$token = $token;
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        SaveAccessTokenContinuation continuation = new SaveAccessTokenContinuation(this.$token, (Continuation)completion);
        continuation.L$0 = preferences;
        return (Continuation)continuation;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SaveAccessTokenContinuation)(Object)this.create((MutablePreferences)preferences, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MutablePreferences preferences = (MutablePreferences)this.L$0;
        // Overwrites any token already stored under this key.
        preferences.set(AppPreferencesRepositoryBase.PreferenceKeys.accessToken, this.$token);
        Preferences.Key<Long> accessTokenLastUpdateTimestamp = AppPreferencesRepositoryBase.PreferenceKeys.accessTokenLastUpdateTimestamp;
        // Wall-clock milliseconds since the Unix epoch, read while the edit runs, so the stored
        // timestamp marks when this token was written and replaces the previous one.
        long currentTimeMillis = System.currentTimeMillis();
        preferences.set(accessTokenLastUpdateTimestamp, currentTimeMillis);
        return Unit.INSTANCE;
    }
}
