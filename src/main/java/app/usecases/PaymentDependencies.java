/*
 * Immutable pair of the API client holder and the analytics tracker, exposed as public final
 * fields.
 */
package app.usecases;

import app.request.AnalyticsTracker;

import api.ApiClientHolder;

public final class PaymentDependencies {
    public final ApiClientHolder apiService;
    public final AnalyticsTracker analyticsTracker;

    public PaymentDependencies(ApiClientHolder apiService, AnalyticsTracker analyticsTracker) {
        this.apiService = apiService;
        this.analyticsTracker = analyticsTracker;
    }
}
