/*
 * Suspend lambda that saves a UTC time together with an elapsed-since-boot reading in
 * MutablePreferences. invoke makes a fresh copy through create, carrying both captured longs and
 * storing the preferences in L$0, then invokeSuspend writes the two keys in one pass and returns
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

@DebugMetadata(c = "tormevan.core.data.apppreferences.AppPreferencesRepositoryBase$setUtcTimeCalibrated$2", f = "AppPreferencesRepositoryBase.kt", l = {}, m = "invokeSuspend")
public final class SetUtcTimeCalibratedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    // Elapsed milliseconds since boot; it is written under the key named for time since boot, not
    // the UTC key.
    public final long $bootTime;
    // UTC time value, written under utcTimeCalibrated.
    public final long $utcTime;

    // Argument order is UTC time first, then boot time; the fields are declared the other way
    // round, so mind the order when adding parameters.
    public SetUtcTimeCalibratedContinuation(long $utcTime, long $bootTime, Continuation<? super SetUtcTimeCalibratedContinuation> completion) {
        super(2, (Continuation)completion);
        this.$utcTime = $utcTime;
        this.$bootTime = $bootTime;
    }

    @Override
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        SetUtcTimeCalibratedContinuation continuation = new SetUtcTimeCalibratedContinuation(this.$utcTime, this.$bootTime, (Continuation)completion);
        continuation.L$0 = preferences;
        return (Continuation)continuation;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetUtcTimeCalibratedContinuation)(Object)this.create((MutablePreferences)preferences, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MutablePreferences preferences = (MutablePreferences)this.L$0;
        preferences.set(AppPreferencesRepositoryBase.PreferenceKeys.utcTimeCalibrated, this.$utcTime);
        // Written in the same edit as the UTC value, so the two keys are stored as a pair.
        preferences.set(AppPreferencesRepositoryBase.PreferenceKeys.utcTimeCalibratedElapsedMillisSinceBoot, this.$bootTime);
        return Unit.INSTANCE;
    }
}
