/*
 * Suspend lambda that stores a localization update timestamp string in MutablePreferences. invoke
 * makes a fresh copy through create that keeps the captured timestamp and puts the preferences in
 * L$0, then runs invokeSuspend, which writes the single key without suspending and returns Unit.
 */
package app.data.preferences;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.core.data.apppreferences.AppPreferencesRepositoryBase$setLastLocalizationUpdateTimestamp$2", f = "AppPreferencesRepositoryBase.kt", l = {}, m = "invokeSuspend")
public final class SetLastLocalizationUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    // Timestamp as a string, captured at construction and copied into each instance that create
    // makes.
    public final String $timestamp;

    public SetLastLocalizationUpdateContinuation(String $timestamp, Continuation<? super SetLastLocalizationUpdateContinuation> completion) {
        super(2, (Continuation)completion);
        this.$timestamp = $timestamp;
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        SetLastLocalizationUpdateContinuation continuation = new SetLastLocalizationUpdateContinuation(this.$timestamp, (Continuation)completion);
        continuation.L$0 = preferences;
        return (Continuation)continuation;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetLastLocalizationUpdateContinuation)(Object)this.create((MutablePreferences)preferences, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; otherwise the string is stored exactly as given,
        // with no parsing or checks, overwriting any earlier value under the key.
        kotlin.ResultKt.throwOnFailure($result);
        ((MutablePreferences)this.L$0).set(AppPreferencesRepositoryBase.PreferenceKeys.localizationLastUpdateTimestamp, this.$timestamp);
        return Unit.INSTANCE;
    }
}
