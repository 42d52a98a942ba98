/*
 * Holds the state of a suspended SettingsRepository.fetchSettings call for one repository: the
 * step in labelState, the resumed value and an owner object.
 */
package core.data.localization;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tormevan.core.data.app.SettingsRepository", f = "SettingsRepository.kt", l = {41, 42}, m = "emitSettings")
public final class EmitSettingsContinuation extends ContinuationImpl {
    public int labelState;
    public final SettingsRepository<LocalizationMarker> repository;
    public Object value;
    public Object owner;

    public EmitSettingsContinuation(SettingsRepository<LocalizationMarker> repository, Continuation<? super EmitSettingsContinuation> cont) {
        super((Continuation) cont);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The resumed value is recorded, the sign bit of labelState is set, and fetchSettings is
        // called again with the fixed repository, a null second argument and this object as its
        // continuation.
        this.labelState |= Integer.MIN_VALUE;
        return SettingsRepository.fetchSettings(repository, null, this);
    }
}
