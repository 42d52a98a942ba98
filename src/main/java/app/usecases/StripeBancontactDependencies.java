/*
 * Immutable holder of the API client holder, payment repository and user repository as public
 * final fields, in the same order as StripeIdealDependencies.
 */
package app.usecases;

import api.ApiClientHolder;

import app.payment.PaymentRepository;

import user.repository.UserRepositoryImpl;

public final class StripeBancontactDependencies {
    public final ApiClientHolder apiService;
    public final PaymentRepository paymentGateway;
    public final UserRepositoryImpl userRepository;

    public StripeBancontactDependencies(ApiClientHolder apiService, PaymentRepository paymentGateway, UserRepositoryImpl userRepository) {
        this.apiService = apiService;
        this.paymentGateway = paymentGateway;
        this.userRepository = userRepository;
    }
}
