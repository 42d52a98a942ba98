/*
 * Builds and wires the app-wide object graph: HTTP clients, JSON mapping, the preferences data
 * store, the Room database, Retrofit service interfaces and the repositories built on them.
 * initialize gives every field a provider whose id matches one case of SwitchingProvider.get. Each
 * case builds its object by calling get on the other provider fields it needs, so asking for one
 * object pulls in its whole chain on demand. For example, riderApi (case 6) asks for retrofit (7),
 * which asks for httpClients (8), which asks for authClient (9), preferencesRepository (3) and
 * moshi (10); authClient in turn needs preferencesRepository and okHttpClient (1), and
 * preferencesRepository needs the data store (4). BaseRiderApplication creates the component and
 * then calls inject to fill four fields of RiderApplication, while static accessors expose single
 * providers.
 */
package app.di;

import android.content.Context;

import account.DeleteAccountUseCase;
import analytics.Analytics;
import auth.AuthClient;
import auth.TokenStore;
import base.ApiCache;
import config.AppModule;
import data.DataModule;
import datastore.PreferencesFileProvider;
import network.ApiClient;
import inject.ProviderFactory;
import app.language.actions.LanguageActionParams;
import app.language.actions.StripeKeyService;
import app.language.actions.LanguageSelectionHandler;
import app.database.support.SupportScreenRepository;
import loyalty.LoyaltyApi;
import loyalty.LoyaltyRepository;
import migrations.Migration1;
import migrations.Migration2;
import migrations.Migration3;
import migrations.Migration4;
import migrations.Migration5;
import migrations.Migration6;
import app.navigation.Navigator;
import app.navigation.ToastManager;
import network.NetworkModule;
import app.payment.PaymentApi;
import app.data.preferences.AppPreferencesRepositoryBase;
import app.data.preferences.PreferencesRepository;
import preferences.AppPreferencesRepository;
import promo.PromoApi;
import rent.RentApi;
import rent.RentRepository;
import core.data.localization.LocalizationRepository;
import core.data.localization.LocalizationSourceProvider;
import core.data.localization.LocalizationStore;
import core.data.localization.SettingsRepository;
import app.network.AppApi;
import app.network.CarSettings;
import app.network.LocalizationFetcher;
import app.network.RideContext;
import app.network.ServiceModule;
import app.zone.ShareRepository;
import app.zone.ZonesApi;
import app.support.SupportApi;
import app.support.SupportChannel;
import app.support.SupportItem;
import app.taxi.TaxiApi;
import app.taxi.TaxiRepository;
import ticket.TicketApi;
import app.request.AnalyticsTracker;
import app.request.SumsubApi;
import app.tutorial.TutorialApi;
import user.repository.UserRepositoryImpl;
import user.repository.UserService;
import app.vehicle.model.FuelType;
import app.vehicle.model.RideMode;
import app.vehicle.model.VehicleApi;
import app.payment.PaymentRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import tormevan.app.RiderApplication;
import tormevan.app.data.support.CallSupportScreenItem;
import tormevan.app.data.support.ChatSupportScreenItem;
import tormevan.app.data.support.EmailSupportScreenItem;
import tormevan.app.data.support.TutorialSupportScreenItem;
import tormevan.app.data.support.WebSupportScreenItem;
import tormevan.app.database.RiderAppDatabase;
import tormevan.app.location.RiderLocationObserver;
import tormevan.core.OpenAppObserver;
import tormevan.core.RotationVectorSensorObserver;
import tormevan.core.location.LocationObserverBase;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

public final class AppComponent extends ApplicationComponentBase {

    /**
     * Provider fields are assigned only in initialize. The SwitchingProvider cases read them at
     * the moment a value is requested, so every field must be set before any provider's get runs.
     */
    public Provider<OkHttpClient> okHttpClient;
    public Provider<ApiCache> apiCache;
    public Provider<DataStore<Preferences>> preferencesDataStore;
    public Provider<AppPreferencesRepository> preferencesRepository;
    public Provider<AuthClient> authClient;
    public Provider<Moshi> moshi;
    public Provider<ApiClient> httpClients;
    public Provider<Retrofit> retrofit;
    public Provider<AppApi> riderApi;
    public Provider<UserService> userService;
    public Provider<Analytics> analytics;
    public Provider<Navigator> navigator;
    public Provider<UserRepositoryImpl> userRepository;
    public Provider<ServiceModule> appStateRepository;
    public Provider<OpenAppObserver> openAppObserver;
    public Provider<RiderAppDatabase> database;
    public Provider<LocalizationStore> rideDao;
    public Provider<LocalizationFetcher> rideRepository;
    public Provider<RotationVectorSensorObserver> rotationVectorSensorObserver;
    public Provider<CarSettings> locationRepository;
    public Provider<RiderLocationObserver> riderLocationObserver;
    public Provider<RideContext> configRepository;
    public Provider<TutorialApi> tutorialApi;
    public Provider<TicketApi> ticketApi;
    public Provider<TaxiApi> taxiApi;
    public Provider<TaxiRepository> taxiRepository;
    public Provider<RentApi> rentApi;
    public Provider<RentRepository> rentRepository;
    public Provider<VehicleApi> vehicleApi;
    public Provider<ToastManager> toastManager;
    public Provider<PromoApi> promoApi;
    public Provider<SumsubApi> trackerApi;
    public Provider<AnalyticsTracker> analyticsTracker;
    public Provider<LoyaltyApi> loyaltyApi;
    public Provider<LoyaltyRepository> loyaltyRepository;
    public Provider<StripeKeyService> languageApi;
    public Provider<LanguageActionParams> languageRepository;
    public Provider<LanguageSelectionHandler> languageSelectionHandler;
    /**
     * A second Retrofit, built by case 41 with the payments base URL. Within this component, only
     * walletApi (case 40) is created from it.
     */
    public Provider<Retrofit> paymentsRetrofit;
    public Provider<PaymentApi> walletApi;
    public Provider<PaymentRepository> walletRepository;
    /**
     * This has the same PaymentApi interface as walletApi, but case 42 creates it from the main
     * retrofit, so its calls go to the main API base URL.
     */
    public Provider<PaymentApi> paymentApi;
    public Provider<ShareRepository> shareDao;
    public Provider<ZonesApi> shareApi;
    public Provider<SupportApi> supportApi;
    public Provider<SupportScreenRepository> localizationDao;
    public Provider<history.HistoryApi> incidentApi;
    public Provider<subscription.SubscriptionApi> subscriptionApi;
    /**
     * This is the source of the application Context: each case that needs a Context calls
     * provideContext with this module and null-checks the result.
     */
    public final ApplicationContextModule appModule;
    public final DataModule dataModule;
    public final NetworkModule activityRetainedModule;
    public final AppModule regulatoryCardsModule;
    /**
     * Reference to this component that retainedComponentBuilder hands to each new ComponentHolder.
     */
    public final AppComponent self = this;

    /**
     * BaseRiderApplication's component supplier calls this with a new module of each kind. The
     * modules are stored before initialize, so they are in place by the time any provider runs.
     */
    public AppComponent(ApplicationContextModule appModule,
                        NetworkModule activityRetainedModule,
                        AppModule regulatoryCardsModule,
                        DataModule dataModule) {
        this.appModule = appModule;
        this.dataModule = dataModule;
        this.activityRetainedModule = activityRetainedModule;
        this.regulatoryCardsModule = regulatoryCardsModule;

        initialize();
    }

    /**
     * Assigns one provider per field. The number passed to ProviderFactory.create is the id of the
     * SwitchingProvider.get case that builds that field's type; for example, okHttpClient gets 1
     * and case 1 builds the OkHttpClient. The ids do not follow field order. What matters is the
     * pairing, because each case casts its result to whatever type the field declares.
     */
    private void initialize() {
        this.okHttpClient = ProviderFactory.create(this, 1);
        this.apiCache = ProviderFactory.create(this, 0);
        this.preferencesDataStore = ProviderFactory.create(this, 4);
        this.preferencesRepository = ProviderFactory.create(this, 3);
        this.authClient = ProviderFactory.create(this, 9);
        this.moshi = ProviderFactory.create(this, 10);
        this.httpClients = ProviderFactory.create(this, 8);
        this.retrofit = ProviderFactory.create(this, 7);
        this.riderApi = ProviderFactory.create(this, 6);
        this.userService = ProviderFactory.create(this, 12);
        this.analytics = ProviderFactory.create(this, 13);
        this.navigator = ProviderFactory.create(this, 14);
        this.userRepository = ProviderFactory.create(this, 11);
        this.appStateRepository = ProviderFactory.create(this, 5);
        this.openAppObserver = ProviderFactory.create(this, 2);
        this.database = ProviderFactory.create(this, 17);
        this.rideDao = ProviderFactory.create(this, 16);
        this.rideRepository = ProviderFactory.create(this, 15);
        this.rotationVectorSensorObserver = ProviderFactory.create(this, 18);
        this.locationRepository = ProviderFactory.create(this, 21);
        this.riderLocationObserver = ProviderFactory.create(this, 20);
        this.configRepository = ProviderFactory.create(this, 22);
        this.tutorialApi = ProviderFactory.create(this, 23);
        this.ticketApi = ProviderFactory.create(this, 24);
        this.taxiApi = ProviderFactory.create(this, 26);
        this.taxiRepository = ProviderFactory.create(this, 25);
        this.rentApi = ProviderFactory.create(this, 28);
        this.rentRepository = ProviderFactory.create(this, 27);
        this.vehicleApi = ProviderFactory.create(this, 29);
        this.toastManager = ProviderFactory.create(this, 30);
        this.promoApi = ProviderFactory.create(this, 31);
        this.trackerApi = ProviderFactory.create(this, 33);
        this.analyticsTracker = ProviderFactory.create(this, 32);
        this.loyaltyApi = ProviderFactory.create(this, 35);
        this.loyaltyRepository = ProviderFactory.create(this, 34);
        this.languageApi = ProviderFactory.create(this, 38);
        this.languageRepository = ProviderFactory.create(this, 37);
        this.languageSelectionHandler = ProviderFactory.create(this, 36);
        this.paymentsRetrofit = ProviderFactory.create(this, 41);
        this.walletApi = ProviderFactory.create(this, 40);
        this.walletRepository = ProviderFactory.create(this, 39);
        this.paymentApi = ProviderFactory.create(this, 42);
        this.shareDao = ProviderFactory.create(this, 43);
        this.shareApi = ProviderFactory.create(this, 44);
        this.supportApi = ProviderFactory.create(this, 45);
        this.localizationDao = ProviderFactory.create(this, 46);
        this.incidentApi = ProviderFactory.create(this, 47);
        this.subscriptionApi = ProviderFactory.create(this, 48);
    }

    /**
     * These static accessors hand out the component's providers as raw Provider, so the receiver
     * must know the element type. For example, walletRepositoryProvider yields the provider whose
     * case 39 builds a PaymentRepository.
     */
    public static Provider walletRepositoryProvider(AppComponent appComponent) {
        return appComponent.walletRepository;
    }

    public static Provider navigatorProvider(AppComponent appComponent) {
        return appComponent.navigator;
    }

    public static Provider rentRepositoryProvider(AppComponent appComponent) {
        return appComponent.rentRepository;
    }

    public static Provider preferencesRepositoryProvider(AppComponent appComponent) {
        return appComponent.preferencesRepository;
    }

    public static Provider rideRepositoryProvider(AppComponent appComponent) {
        return appComponent.rideRepository;
    }

    public static Provider riderLocationObserverProvider(AppComponent appComponent) {
        return appComponent.riderLocationObserver;
    }

    public static Provider configRepositoryProvider(AppComponent appComponent) {
        return appComponent.configRepository;
    }

    public static Provider taxiRepositoryProvider(AppComponent appComponent) {
        return appComponent.taxiRepository;
    }

    public static Provider userRepositoryProvider(AppComponent appComponent) {
        return appComponent.userRepository;
    }

    /**
     * Builds a new DeleteAccountUseCase on every call, from the user repository (case 11) and the
     * navigator (case 14). Cases 5, 21, 25, 27, 32, 34, 37 and 39 each call this, so each object
     * they build receives its own use-case instance. Case 11 does not depend on this method, so
     * building the repository here does not loop back.
     */
    public static DeleteAccountUseCase hiltContextHolder(AppComponent appComponent) {
        return new DeleteAccountUseCase(appComponent.userRepository.get(), appComponent.navigator.get());
    }

    /**
     * Fills four RiderApplication fields from cases 0, 2, 13 and 15. Case 2 requests
     * preferencesRepository (3, which needs the data store from 4) and appStateRepository (5).
     * Case 5 needs riderApi and a DeleteAccountUseCase, so this injection reaches the main
     * Retrofit stack, the auth client and the user repository. Case 15 builds the Room database
     * through rideDao (16, 17).
     */
    @Override
    public final void inject(RiderApplication riderApplication) {
        riderApplication.pushHandler = apiCache.get();
        riderApplication.observer = openAppObserver.get();
        riderApplication.sessionManager = analytics.get();
        riderApplication.analyticsTracker = rideRepository.get();
    }

    /**
     * Returns an empty set, so this component contributes no value to the Hilt flag that is read
     * through this method.
     */
    @Override
    public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Returns a new ComponentHolder around this component on every call.
     */
    @Override
    public final ComponentHolder retainedComponentBuilder() {
        return new ComponentHolder(self);
    }

    /**
     * A single provider class serves every binding. The id picks the switch case, and get builds
     * the value at call time by reading the component's provider fields. The result is cast to T
     * without a check, so a provider must be paired with the field whose type its case returns. A
     * mismatch shows up as a ClassCastException where the value is used, not in this class.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent appComponent;

        public final int id;

        public SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            AppComponent component = appComponent;
            switch (id) {
                case 0:
                    {
                        // provideContext returns the application Context held by appModule.
                        // checkNotNullFromProvides throws a NullPointerException if it is null,
                        // and the same pair recurs in each case below that needs a Context.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        // ApiCache gets the default OkHttpClient from case 1, not the client held
                        // inside ApiClient.
                        OkHttpClient client = component.okHttpClient.get();
                        return (T) new ApiCache(context, client);
                    }
                case 1:
                    {
                        // A plain client with OkHttp defaults and nothing added. Cases 0 and 9 are
                        // its only users in this component.
                        OkHttpClient client = new OkHttpClient.Builder().build();
                        Preconditions.checkNotNullFromProvides(client);
                        return (T) client;
                    }
                case 2:
                    {
                        // Here the preferencesRepository provider serves as a
                        // PreferencesRepository, and the ServiceModule from case 5 serves as a
                        // LocalizationSourceProvider.
                        PreferencesRepository store = component.preferencesRepository.get();
                        LocalizationSourceProvider appStateSource = component.appStateRepository.get();
                        Navigator navigator = component.navigator.get();
                        return (T) new OpenAppObserver(store, appStateSource, navigator);
                    }
                case 3:
                    {
                        // The repository is created empty and given its data store through a field
                        // afterwards, so the AppPreferencesRepository constructor cannot rely on
                        // dataStore being set. The field is filled before the object is returned.
                        AppPreferencesRepositoryBase repository = new AppPreferencesRepository();
                        repository.dataStore = component.preferencesDataStore.get();
                        return (T) repository;
                    }
                case 4:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        // The file provider wraps the Context and is passed as the file-producing
                        // argument of the data store factory, which asks it for the preferences
                        // file.
                        PreferencesFileProvider fileProducer = new PreferencesFileProvider(context);
                        // The data store runs in a scope built from Dispatchers.IO plus a
                        // SupervisorJob, so its work lives independently of any screen.
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
                        // No corruption handler and no migrations, so the store starts with no
                        // extra startup steps.
                        return (T) PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(), scope, fileProducer);
                    }
                case 5:
                    {
                        // Case 21 shares this argument shape: application Context, the main
                        // AppApi, a fresh DeleteAccountUseCase and the IO dispatcher.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        AppApi riderApi = component.riderApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        // Every repository-style case below takes Kotlin's IO dispatcher and
                        // null-checks it the same way before use.
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new ServiceModule(context, riderApi, useCase, dispatcher);
                    }
                case 6:
                    {
                        // Retrofit generates the AppApi implementation from the interface. Getting
                        // retrofit here triggers case 7 and, through it, cases 8, 9, 10, 3, 4 and
                        // 1.
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(AppApi.class);
                    }
                case 7:
                    {
                        ApiClient httpClients = component.httpClients.get();
                        // Takes the OkHttpClient and Moshi held by ApiClient rather than
                        // requesting cases 1 and 10 directly, so the main API uses the client and
                        // JSON mapper that ApiClient holds.
                        OkHttpClient client = httpClients.httpClient;
                        Retrofit.Builder builder = new Retrofit.Builder();
                        Moshi moshi = httpClients.moshi;
                        builder.addConverterFactory(MoshiConverterFactory.create(moshi));
                        // Base URL for the main API; every API interface except WalletApi is
                        // created from this Retrofit instance, including PaymentApi. The
                        // rider.api.url system property overrides it (tests use a local stand-in).
                        builder.baseUrl(System.getProperty("rider.api.url", "https://app.service.example/api/v1/"));
                        builder.client(client);
                        return (T) builder.build();
                    }
                case 8:
                    // ApiClient combines the auth client, the preferences and the shared Moshi.
                    // Cases 7 and 41 read its httpClient and moshi fields.
                    return (T) new ApiClient(component.authClient.get(), component.preferencesRepository.get(), component.moshi.get());
                case 9:
                    {
                        // preferencesRepository is requested twice: once wrapped in a TokenStore,
                        // and once passed directly as a PreferencesRepository.
                        AppPreferencesRepository store = component.preferencesRepository.get();
                        TokenStore tokenStore = new TokenStore(store);
                        PreferencesRepository authStore = component.preferencesRepository.get();
                        OkHttpClient client = component.okHttpClient.get();
                        return (T) new AuthClient(tokenStore, authStore, client);
                    }
                case 10:
                    {
                        // Each enum adapter returns the given fallback for unknown values, e.g.
                        // RideMode.SIMPLE.
                        Moshi.Builder builder = new Moshi.Builder();
                        builder.add(RideMode.class, EnumJsonAdapter.create(RideMode.class).withUnknownFallback(RideMode.SIMPLE));
                        builder.add(FuelType.class, EnumJsonAdapter.create(FuelType.class).withUnknownFallback(FuelType.ELECTRIC));
                        builder.add(SupportChannel.class, EnumJsonAdapter.create(SupportChannel.class).withUnknownFallback(SupportChannel.Unknown));
                        // SupportItem subtypes are keyed by the "type" field, one label per channel;
                        // a repeated label fails at startup rather than mapping two types, and an
                        // unknown type reads as null.
                        builder.add(PolymorphicJsonAdapterFactory.of(SupportItem.class, "type")
                                .withSubtype(TutorialSupportScreenItem.class, SupportChannel.Tutorial.getCode())
                                .withSubtype(WebSupportScreenItem.class, SupportChannel.Web.getCode())
                                .withSubtype(EmailSupportScreenItem.class, SupportChannel.Email.getCode())
                                .withSubtype(ChatSupportScreenItem.class, SupportChannel.Chat.getCode())
                                .withSubtype(CallSupportScreenItem.class, SupportChannel.Call.getCode())
                                .withDefaultValue(null));
                        // The built Moshi is shared. ApiClient (case 8), the user repository (11),
                        // every Room migration (17) and the taxi and rent repositories (25, 27)
                        // all request it.
                        return (T) builder.build();
                    }
                case 11:
                    {
                        // The user repository gathers the Context, UserService (case 12),
                        // preferences, Analytics, Moshi, Navigator and the IO dispatcher.
                        // DeleteAccountUseCase is in turn built from this repository.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        UserService userService = component.userService.get();
                        AppPreferencesRepository preferences = component.preferencesRepository.get();
                        Analytics analytics = component.analytics.get();
                        Moshi moshi = component.moshi.get();
                        Navigator navigator = component.navigator.get();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new UserRepositoryImpl(context, userService, preferences, analytics, moshi, navigator, dispatcher);
                    }
                case 12:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(UserService.class);
                    }
                case 13:
                    // Analytics needs no dependencies here; inject also places it in
                    // RiderApplication.sessionManager.
                    return (T) new Analytics();
                case 14:
                    return (T) new Navigator();
                case 15:
                    {
                        // LocalizationFetcher receives the API in its constructor and the rest
                        // through setters: the IO dispatcher as its scope, the preferences as its
                        // source, and the LocalizationStore DAO (case 16, which builds the
                        // database in case 17) as its store. All three are set before it is
                        // returned, so no caller receives it partly configured.
                        AppApi riderApi = component.riderApi.get();
                        LocalizationRepository repository = new LocalizationFetcher(riderApi);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        repository.setScope(dispatcher);
                        repository.setSource(component.preferencesRepository.get());
                        repository.setStore(component.rideDao.get());
                        return (T) repository;
                    }
                case 16:
                    {
                        // The DAO comes from the database built in case 17. A null DAO stops here
                        // with a NullPointerException.
                        LocalizationStore rideDao = component.database.get().localizationStore();
                        Preconditions.checkNotNullFromProvides(rideDao);
                        return (T) rideDao;
                    }
                case 17:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        Moshi moshi = component.moshi.get();
                        // The Room database is stored under the name app_data.db in the app's
                        // database directory, and moshi is passed into each migration.
                        RoomDatabase.Builder<RiderAppDatabase> builder = Room.databaseBuilder(context, RiderAppDatabase.class, "app_data.db");
                        // Room picks the migrations whose version ranges chain from the installed
                        // schema version to the current one. No destructive fallback is
                        // configured, so an upgrade with no such chain fails when the database is
                        // opened.
                        builder.addMigrations(new Migration1(moshi));
                        builder.addMigrations(new Migration2(moshi));
                        builder.addMigrations(new Migration3(moshi));
                        builder.addMigrations(new Migration4(moshi));
                        builder.addMigrations(new Migration5(moshi));
                        builder.addMigrations(new Migration6(moshi));
                        return (T) builder.build();
                    }
                case 18:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new RotationVectorSensorObserver(context);
                    }
                case 20:
                    {
                        // The observer is built around the CarSettings from case 21. Its
                        // dispatcher and context fields are then set on the LocationObserverBase
                        // before it is returned.
                        CarSettings locationRepository = component.locationRepository.get();
                        LocationObserverBase observer = new RiderLocationObserver(locationRepository);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        observer.dispatcher = dispatcher;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        observer.context = context;
                        return (T) observer;
                    }
                case 21:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Preconditions.checkNotNullFromProvides(context);
                        // Same inputs as case 5: Context, main AppApi, a fresh
                        // DeleteAccountUseCase and the IO dispatcher.
                        AppApi riderApi = component.riderApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new CarSettings(context, riderApi, useCase, dispatcher);
                    }
                case 22:
                    {
                        AppApi riderApi = component.riderApi.get();
                        // RideContext gets only the API and, via setScope, the IO dispatcher.
                        // Unlike case 15, it is given no source or store.
                        SettingsRepository repository = new RideContext(riderApi);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        repository.setScope(dispatcher);
                        return (T) repository;
                    }
                case 23:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(TutorialApi.class);
                    }
                case 24:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(TicketApi.class);
                    }
                case 25:
                    {
                        // The taxi and rent repositories (cases 25 and 27) also take Moshi. The
                        // rent constructor takes it last, after the dispatcher, while the taxi
                        // constructor takes it before.
                        TaxiApi taxiApi = component.taxiApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        Moshi moshi = component.moshi.get();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new TaxiRepository(taxiApi, useCase, moshi, dispatcher);
                    }
                case 26:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(TaxiApi.class);
                    }
                case 27:
                    {
                        RentApi rentApi = component.rentApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new RentRepository(rentApi, useCase, dispatcher, component.moshi.get());
                    }
                case 28:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(RentApi.class);
                    }
                case 29:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(VehicleApi.class);
                    }
                case 30:
                    return (T) new ToastManager();
                case 31:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(PromoApi.class);
                    }
                case 32:
                    {
                        // Cases 32, 34, 37 and 39 all have this shape: the API from its own case,
                        // a fresh DeleteAccountUseCase and the IO dispatcher.
                        SumsubApi trackerApi = component.trackerApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new AnalyticsTracker(trackerApi, useCase, dispatcher);
                    }
                case 33:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(SumsubApi.class);
                    }
                case 34:
                    {
                        LoyaltyApi loyaltyApi = component.loyaltyApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new LoyaltyRepository(loyaltyApi, useCase, dispatcher);
                    }
                case 35:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(LoyaltyApi.class);
                    }
                case 36:
                    {
                        // A chain of three: the handler (36) needs LanguageActionParams (37),
                        // which needs the StripeKeyService interface (38) from the main Retrofit.
                        LanguageActionParams languageRepository = component.languageRepository.get();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new LanguageSelectionHandler(languageRepository, dispatcher);
                    }
                case 37:
                    {
                        StripeKeyService languageApi = component.languageApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new LanguageActionParams(languageApi, useCase, dispatcher);
                    }
                case 38:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(StripeKeyService.class);
                    }
                case 39:
                    {
                        // PaymentRepository is built on walletApi (case 40), so its calls use the
                        // payments base URL from case 41 rather than paymentApi from case 42.
                        PaymentApi walletApi = component.walletApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(dispatcher);
                        return (T) new PaymentRepository(walletApi, useCase, dispatcher);
                    }
                case 40:
                    {
                        Retrofit retrofit = component.paymentsRetrofit.get();
                        return (T) retrofit.create(PaymentApi.class);
                    }
                case 41:
                    {
                        ApiClient httpClients = component.httpClients.get();
                        OkHttpClient client = httpClients.httpClient;
                        Retrofit.Builder builder = new Retrofit.Builder();
                        Moshi moshi = httpClients.moshi;
                        builder.addConverterFactory(MoshiConverterFactory.create(moshi));
                        // Payments base URL, overridden by the rider.payments.url system property;
                        // this case is otherwise the same as the main Retrofit case.
                        builder.baseUrl(System.getProperty("rider.payments.url", "https://payments.service.example/api/v1/"));
                        builder.client(client);
                        return (T) builder.build();
                    }
                case 42:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(PaymentApi.class);
                    }
                case 43:
                    {
                        // Cases 43 and 46 take further DAOs from the same database as case 16, and
                        // each is null-checked the same way.
                        ShareRepository shareDao = component.database.get().cacheDao();
                        Preconditions.checkNotNullFromProvides(shareDao);
                        return (T) shareDao;
                    }
                case 44:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(ZonesApi.class);
                    }
                case 45:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(SupportApi.class);
                    }
                case 46:
                    {
                        SupportScreenRepository localizationDao = component.database.get().riderDao();
                        Preconditions.checkNotNullFromProvides(localizationDao);
                        return (T) localizationDao;
                    }
                case 47:
                    return (T) component.retrofit.get().create(history.HistoryApi.class);
                case 48:
                    return (T) component.retrofit.get().create(subscription.SubscriptionApi.class);
                // Any id without a case throws an AssertionError carrying that id, so a provider
                // created with such a number fails on its first get.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
