/*
 * Holds the activity-retained bindings: nine lazily built, cached providers for a retained
 * lifecycle, several repositories and related objects, all fed from app-level providers on
 * AppComponent. ComponentHolder.build creates it. activityComponentBuilder then yields a
 * DependencyHolder that, once given an Activity, builds an ActivityComponent sharing this
 * instance. Each provider field wraps a SwitchingProvider whose integer id picks a case in get,
 * and DoubleCheck builds each binding at most once per instance. The binding with id 7 reads the
 * binding with id 8 through this instance's field.
 */
package app.di;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.support.SupportApi;
import app.support.SupportScreenRepository;
import app.support.SupportScreenArgs;
import app.tutorial.TutorialRepository;
import app.tutorial.TutorialApi;
import app.vehicle.model.VehicleApi;
import app.vehicle.model.VehicleRepository;

import history.HistoryApi;
import history.HistoryRepository;

import account.DeleteAccountUseCase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import rent.RentApi;
import rent.RentRepository;

import tormevan.app.location.RiderLocationObserver;

import subscription.SubscriptionApi;
import subscription.SubscriptionRepository;

import analytics.Analytics;

import user.repository.UserRepositoryImpl;


import com.squareup.moshi.Moshi;

import base.ApiCache;

import app.zone.ShareConfig;
import app.zone.ShareRepository;
import app.zone.ZonesApi;

public final class ApplicationComponent extends BaseHiltFragment {
    public final AppComponent component;
    public final ApplicationComponent self;
    /**
     * Id 0: one RetainedLifecycleImpl for this component, returned by
     * getActivityRetainedLifecycle.
     */
    public Provider<ActivityRetainedLifecycle> sessionProvider;
    /**
     * Id 1: the cached RentRepository.
     */
    public Provider<RentRepository> userProvider;
    /**
     * Id 2: the cached SubscriptionRepository, exposed through locationProviderOf.
     */
    public Provider<SubscriptionRepository> locationProvider;
    /**
     * Id 3: the cached VehicleRepository, exposed through rideProviderOf.
     */
    public Provider<VehicleRepository> rideProvider;
    /**
     * Id 4: the cached TutorialRepository, exposed through rideHistoryProviderOf.
     */
    public Provider<TutorialRepository> rideHistoryProvider;
    /**
     * Id 5: the cached HistoryRepository, which also needs the application Context.
     */
    public Provider<HistoryRepository> walletProvider;
    /**
     * Id 6: the cached ShareConfig.
     */
    public Provider<ShareConfig> paymentProvider;
    /**
     * Id 8: the cached SupportScreenArgs. Case 7 reads it, so both bindings see this one instance.
     */
    public Provider<SupportScreenArgs> fleetProvider;
    /**
     * Id 7: the cached SupportScreenRepository, built on top of fleetProvider's value.
     */
    public Provider<SupportScreenRepository> tutorialProvider;

    /**
     * Only wires providers: nothing is built until a get call, and the SwitchingProvider
     * constructors just store their arguments.
     */
    public ApplicationComponent(AppComponent component) {
        this.self = this;
        this.component = component;
        // DoubleCheck.provider keeps the first value built, so id 0 yields one retained lifecycle
        // for this component's whole life, not one per call.
        this.sessionProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 0));
        this.userProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 1));
        this.locationProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 2));
        this.rideProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 3));
        this.rideHistoryProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 4));
        this.walletProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 5));
        this.paymentProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 6));
        // Assigned before tutorialProvider even though its id is higher. Both fields are set
        // before any get can run, which matters because case 7 reads self.fleetProvider.
        this.fleetProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 8));
        this.tutorialProvider = DoubleCheck.provider(new SwitchingProvider<>(component, this, 7));
    }

    /**
     * Each of these static accessors returns the cached provider itself, so callers share its
     * single instance; the raw Provider type leaves the element type to the caller's cast.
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
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.sessionProvider.get();
    }

    /**
     * Returns a new DependencyHolder on each call, sharing this component; an Activity must be set
     * on it before build, which checks for one.
     */
    @Override
    public final DependencyHolder activityComponentBuilder() {
        return new DependencyHolder(this.component, this.self);
    }

    /**
     * One class serves every binding through an id. T must match the type its case returns, or the
     * caller's use of the value throws ClassCastException.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final ApplicationComponent self;
        /**
         * Picks the case in get; the constructor wires ids 0 to 8.
         */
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
                    return (T) (new RetainedLifecycleImpl());
                }
                case 1: {
                    // Case 1 trace: on the first userProvider.get(), DoubleCheck calls down to
                    // here. The code pulls rentApi, the use case, the IO dispatcher and moshi in
                    // that order and builds a RentRepository, which DoubleCheck then returns on
                    // later calls without rebuilding it.
                    RentApi rentApi = appComponent.rentApi.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    // Most cases take the IO dispatcher, checked non-null as a provided value.
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    Moshi responseParser = appComponent.moshi.get();
                    return (T) (new RentRepository(rentApi, useCase, tracker, responseParser));
                }
                case 2: {
                    SubscriptionApi subscriptionApi = appComponent.subscriptionApi.get();
                    UserRepositoryImpl userRepository = appComponent.userRepository.get();
                    RiderLocationObserver locationObserver = appComponent.riderLocationObserver.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    // The repository gets the observer's location flow, read once here, not the
                    // observer itself.
                    return (T) (new SubscriptionRepository(subscriptionApi, userRepository, locationObserver.getLocationFlow(), useCase, tracker));
                }
                case 3: {
                    VehicleApi vehicleApi = appComponent.vehicleApi.get();
                    UserRepositoryImpl userRepository = appComponent.userRepository.get();
                    Analytics analytics = appComponent.analytics.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    Moshi responseParser = appComponent.moshi.get();
                    return (T) (new VehicleRepository(vehicleApi, userRepository, analytics, useCase, tracker, responseParser));
                }
                case 4: {
                    TutorialApi tutorialApi = appComponent.tutorialApi.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    return (T) (new TutorialRepository(tutorialApi, useCase, tracker));
                }
                case 5: {
                    // Only this case needs the application Context, which it takes from the app
                    // module and checks for null the same way as the dispatcher.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    HistoryApi historyApi = appComponent.incidentApi.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    return (T) (new HistoryRepository(context, historyApi, useCase, tracker));
                }
                case 6: {
                    ZonesApi shareApi = appComponent.shareApi.get();
                    UserRepositoryImpl userRepository = appComponent.userRepository.get();
                    ApiCache clock = appComponent.apiCache.get();
                    ShareRepository shareRepository = appComponent.shareDao.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    return (T) (new ShareConfig(shareApi, userRepository, clock, shareRepository, useCase, tracker));
                }
                case 7: {
                    // Goes through the cached field, so building the id-7 binding first builds the
                    // id-8 SupportScreenArgs if it is not cached yet. After that, both bindings
                    // share that one instance.
                    SupportScreenArgs screenArgs = self.fleetProvider.get();
                    // Fully qualified because this type shares its simple name with the imported
                    // SupportScreenRepository being built here; they are different classes.
                    app.database.support.SupportScreenRepository screenRepository = appComponent.localizationDao.get();
                    ApiCache clock = appComponent.apiCache.get();
                    return (T) (new SupportScreenRepository(screenArgs, screenRepository, clock));
                }
                case 8: {
                    SupportApi supportApi = appComponent.supportApi.get();
                    DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(appComponent);
                    CoroutineDispatcher tracker = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(tracker);
                    return (T) (new SupportScreenArgs(supportApi, useCase, tracker));
                }
                default: {
                    // Any id outside 0 to 8 fails here on the first get and carries the id in the
                    // error; for example, id 9 raises AssertionError with message 9.
                    throw new AssertionError(id);
                }
            }
        }
    }
}
