/*
 * Holds three injected dependencies in final fields, the API object, the DeleteAccountUseCase and
 * a CoroutineDispatcher, with no behaviour of its own.
 */
package app.request;

import account.DeleteAccountUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AnalyticsTracker {
    public final SumsubApi primary;
    public final DeleteAccountUseCase secondary;
    public final CoroutineDispatcher tertiary;

    public AnalyticsTracker(SumsubApi sumsubApi, DeleteAccountUseCase deleteAccountUseCase, CoroutineDispatcher userTracker) {
        this.primary = sumsubApi;
        this.secondary = deleteAccountUseCase;
        // The dispatcher the token fetch runs on.
        this.tertiary = userTracker;
    }
}
