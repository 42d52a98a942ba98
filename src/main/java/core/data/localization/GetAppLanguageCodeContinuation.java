/*
 * Holds the state of a suspended LocalizationRepository.resolveLanguage call for one repository
 * between resumptions: the step in labelState, the last resumed result and an owner object.
 */
package core.data.localization;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.data.preferences.AppPreferencesRepositoryBase;

@DebugMetadata(c = "tormevan.core.data.app.LocalizationRepositoryImpl", f = "LocalizationRepositoryImpl.kt", l = {72, 82}, m = "getAppLanguageCode")
public final class GetAppLanguageCodeContinuation extends ContinuationImpl {
    // The repository is set once at construction, and every resumption passes it back to
    // resolveLanguage.
    public final LocalizationRepository<AppPreferencesRepositoryBase<?>> repository;
    public int labelState;
    public Object owner;
    public Object result;

    public GetAppLanguageCodeContinuation(LocalizationRepository<AppPreferencesRepositoryBase<?>> repository, Continuation<? super GetAppLanguageCodeContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is stored and the sign bit of labelState is set before this object is
        // handed back to resolveLanguage as its continuation.
        this.labelState |= Integer.MIN_VALUE;
        return LocalizationRepository.resolveLanguage(repository, this);
    }
}
