package app.di;

import android.content.Context;

import checks.NullChecks;

import app.database.support.SupportScreenRepository;
import app.support.SupportApi;
import app.support.SupportRepository;
import app.support.SupportScreenArgs;
import app.tutorial.RideRepository;
import app.tutorial.TutorialApi;
import app.vehicle.model.VehicleApi;
import app.vehicle.model.VehicleRepository;

import history.HistoryApi;
import history.HistoryRepository;

import account.DeleteAccountUseCase;

import session.SessionStore;

import inject.Provider;

import concurrent.TrackerHolder;

import rent.RentApi;
import rent.RentRepository;

import tormevan.app.location.RiderLocationObserver;

import scoping.ScopedProviders;

import tracking.UserTracker;

import subscription.SubscriptionApi;
import subscription.SubscriptionRepository;

import analytics.Analytics;

import user.repository.UserRepositoryImpl;

import viewmodel.ViewModelComponentBuilder;

import parsing.ResponseParser;

import time.Clock;

import share.ShareApi;
import share.ShareConfig;
import share.ShareRepository;

/**
 * Application-scoped component: each binding is a scoped SwitchingProvider picked by a numeric id,
 * so each binding is built at most once and reused.
 */
public final class ApplicationComponent extends BaseHiltFragment {
    public final AppComponent component;
    public final ApplicationComponent self;
    public Provider<SessionStore> sessionProvider;
    public Provider<RentRepository> userProvider;
    public Provider<SubscriptionRepository> locationProvider;
    public Provider<VehicleRepository> rideProvider;
    public Provider<RideRepository> rideHistoryProvider;
    public Provider<HistoryRepository> walletProvider;
    public Provider<ShareConfig> paymentProvider;
    public Provider<SupportScreenArgs> fleetProvider;
    public Provider<SupportRepository> tutorialProvider;

    public ApplicationComponent(AppComponent component) {
        this.self = this;
        this.component = component;
        this.sessionProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 0));
        this.userProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 1));
        this.locationProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 2));
        this.rideProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 3));
        this.rideHistoryProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 4));
        this.walletProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 5));
        this.paymentProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 6));
        // Ids 7 and 8 are out of field order on purpose: fleetProvider is id 8 and
        // tutorialProvider is id 7. The ids must match the cases in get().
        this.fleetProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 8));
        this.tutorialProvider = ScopedProviders.scoped(new SwitchingProvider<>(component, this, 7));
    }

    /**
     * Static accessors let other components read a provider without holding the field.
     */
    public static Provider locationProviderOf(ApplicationComponent applicationComponent) {
        return applicationComponent.locationProvider;
    }

    public static Provider tutorialProviderOf(ApplicationComponent applicationComponent) {
        return applicationComponent.tutorialProvider;
    }

    public static Provider rideHistoryProviderOf(ApplicationComponent applicationComponent) {
        return applicationComponent.rideHistoryProvider;
    }

    public static Provider rideProviderOf(ApplicationComponent applicationComponent) {
        return applicationComponent.rideProvider;
    }

    @Override
    public final SessionStore getSessionStore() {
        return this.sessionProvider.get();
    }

    @Override
    public final DependencyHolder createDependencyHolder() {
        return new DependencyHolder(this.component, this.self);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final ApplicationComponent self;
        public final int providerId;

        public SwitchingProvider(AppComponent component, ApplicationComponent self, int providerId) {
            this.component = component;
            this.self = self;
            this.providerId = providerId;
        }

        // Builds the binding selected by providerId.
        @Override
        public final T get() {
            AppComponent appComponent = component;
            int id = providerId;
            switch (id) {
                case 0: {
                    // Id 0 takes no dependencies.
                    return (T) (new ViewModelComponentBuilder());
                }
                case 1: {
                    RentApi rentApi = appComponent.profileRepository.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    // Most cases read the shared default tracker from a static field and require
                    // it to be non-null, so it must be set before any of these bindings is first
                    // used.
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    ResponseParser responseParser = appComponent.responseParser.get();
                    return (T) (new RentRepository(rentApi, useCase, tracker, responseParser));
                }
                case 2: {
                    SubscriptionApi subscriptionApi = appComponent.vehicleApi.get();
                    UserRepositoryImpl userRepository = appComponent.paymentRepository.get();
                    RiderLocationObserver locationObserver = appComponent.locationObserver.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    return (T) (new SubscriptionRepository(subscriptionApi, userRepository, locationObserver, useCase, tracker));
                }
                case 3: {
                    VehicleApi vehicleApi = appComponent.helpApi.get();
                    UserRepositoryImpl userRepository = appComponent.paymentRepository.get();
                    Analytics analytics = appComponent.phoneSensor.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    ResponseParser responseParser = appComponent.responseParser.get();
                    return (T) (new VehicleRepository(vehicleApi, userRepository, analytics, useCase, tracker, responseParser));
                }
                case 4: {
                    TutorialApi tutorialApi = appComponent.supportApi.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    return (T) (new RideRepository(tutorialApi, useCase, tracker));
                }
                case 5: {
                    // The app context must be set in the app module, or this fails the null check.
                    Context context = appComponent.appModule.context;
                    NullChecks.checkNotNull(context);
                    HistoryApi historyApi = appComponent.incidentApi.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    return (T) (new HistoryRepository(context, historyApi, useCase, tracker));
                }
                case 6: {
                    ShareApi shareApi = appComponent.routeApi.get();
                    UserRepositoryImpl userRepository = appComponent.paymentRepository.get();
                    Clock clock = appComponent.serializer.get();
                    ShareRepository shareRepository = appComponent.routeDao.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    return (T) (new ShareConfig(shareApi, userRepository, clock, shareRepository, useCase, tracker));
                }
                case 7: {
                    // Id 7 depends on id 8 through self.fleetProvider, so both share the one
                    // scoped instance; making 8 depend on 7 would form a cycle.
                    SupportScreenArgs screenArgs = self.fleetProvider.get();
                    SupportScreenRepository screenRepository = appComponent.promoDao.get();
                    Clock clock = appComponent.serializer.get();
                    return (T) (new SupportRepository(screenArgs, screenRepository, clock));
                }
                case 8: {
                    SupportApi supportApi = appComponent.referralApi.get();
                    DeleteAccountUseCase useCase = AppComponent.createDeleteAccountUseCase(appComponent);
                    UserTracker tracker = TrackerHolder.defaultTracker;
                    NullChecks.checkNotNull(tracker);
                    return (T) (new SupportScreenArgs(supportApi, useCase, tracker));
                }
                default: {
                    throw new AssertionError(id);
                }
            }
        }
    }
}
