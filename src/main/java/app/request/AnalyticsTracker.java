package app.request;

import account.DeleteAccountUseCase;

import tracking.BaseTracker;

import users.UserTracker;

public final class AnalyticsTracker {
    public final SumsubApi primary;
    public final DeleteAccountUseCase secondary;
    public final BaseTracker tertiary;

    public AnalyticsTracker(SumsubApi sumsubApi, DeleteAccountUseCase deleteAccountUseCase, UserTracker userTracker) {
        this.primary = sumsubApi;
        this.secondary = deleteAccountUseCase;
        // The UserTracker is held as its BaseTracker type, so only BaseTracker members are
        // reachable through tertiary.
        this.tertiary = userTracker;
    }
}
