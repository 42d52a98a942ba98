/*
 * Keeps the state of a suspended fetchLocalization call on a LocalizationFetcher. Each resume
 * stores the incoming result and calls fetchLocalization again, with null first and this object as
 * the continuation.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "tormevan.app.data.app.RiderLocalizationRepository", f = "RiderLocalizationRepository.kt", l = {22, 20}, m = "getLocalization")
public final class GetLocalizationContinuation extends ContinuationImpl {
    public AppApi repository;
    public final LocalizationFetcher owner;
    public String regionCode;
    public Object result;
    public int labelState;

    public GetLocalizationContinuation(LocalizationFetcher owner, Continuation<? super GetLocalizationContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so labelState is
        // negative after any resume.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.fetchLocalization(null, this);
    }
}
