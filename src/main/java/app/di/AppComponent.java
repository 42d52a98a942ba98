package app.di;

import android.content.Context;

import as.v1_2;

import account.DeleteAccountUseCase;
import analytics.Analytics;
import auth.AuthClient;
import auth.TokenStore;
import base.ApiCache;
import config.AppModule;
import data.DataModule;
import data.PreferencesFileProducer;
import http.HttpClients;
import inject.ProviderFactory;
import language.LanguageApi;
import language.LanguageRepository;
import app.language.actions.LanguageSelectionHandler;
import localization.LocalizationDao;
import loyalty.LoyaltyApi;
import loyalty.LoyaltyRepository;
import app.map.RideStateStore;
import migrations.Migration1;
import migrations.Migration2;
import migrations.Migration3;
import migrations.Migration4;
import migrations.Migration5;
import migrations.Migration6;
import app.navigation.Navigator;
import app.navigation.ToastManager;
import network.NetworkModule;
import payment.PaymentApi;
import app.data.preferences.PreferencesRepository;
import promo.PromoApi;
import rent.RentApi;
import rent.RentRepository;
import repository.AppStateSource;
import repository.BaseRepository;
import repository.CachingRepository;
import repository.RideDao;
import rider.AppStateRepository;
import rider.ConfigRepository;
import rider.LocationRepository;
import rider.RideRepository;
import rider.RiderApi;
import share.ShareApi;
import share.ShareDao;
import storage.DataStoreRepository;
import storage.KeyValueStore;
import app.support.SupportApi;
import app.support.SupportChannel;
import app.support.SupportItem;
import app.taxi.TaxiApi;
import app.taxi.TaxiRepository;
import ticket.TicketApi;
import tracker.AnalyticsTracker;
import tracker.TrackerApi;
import app.tutorial.TutorialApi;
import user.repository.UserRepositoryImpl;
import user.repository.UserService;
import app.vehicle.model.FuelType;
import app.vehicle.model.RideMode;
import app.vehicle.model.VehicleApi;
import wallet.WalletApi;
import wallet.WalletRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ke.c1_2;

import mr.g0_2;
import mr.u0_2;

import okhttp3.OkHttpClient;

import oq.a0_2;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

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

import s5.q_2;

import com.squareup.moshi.Moshi;

/**
 * Application-wide dependency graph. Each field holds a provider whose id selects a case in
 * SwitchingProvider.get, so a field and its case number must stay paired.
 */
public final class AppComponent extends ApplicationComponentBase {

    public mq.a_2<OkHttpClient> okHttpClient;
    public mq.a_2<ApiCache> apiCache;
    public mq.a_2<s5.i_2<v5.d_2>> preferencesDataStore;
    public mq.a_2<PreferencesRepository> preferencesRepository;
    public mq.a_2<AuthClient> authClient;
    public mq.a_2<Moshi> moshi;
    public mq.a_2<HttpClients> httpClients;
    public mq.a_2<Retrofit> retrofit;
    public mq.a_2<RiderApi> riderApi;
    public mq.a_2<UserService> userService;
    public mq.a_2<Analytics> analytics;
    public mq.a_2<Navigator> navigator;
    public mq.a_2<UserRepositoryImpl> userRepository;
    public mq.a_2<AppStateRepository> appStateRepository;
    public mq.a_2<OpenAppObserver> openAppObserver;
    public mq.a_2<RiderAppDatabase> database;
    public mq.a_2<RideDao> rideDao;
    public mq.a_2<RideRepository> rideRepository;
    public mq.a_2<RotationVectorSensorObserver> rotationVectorSensorObserver;
    public mq.a_2<RideStateStore> rideStateStore;
    public mq.a_2<LocationRepository> locationRepository;
    public mq.a_2<RiderLocationObserver> riderLocationObserver;
    public mq.a_2<ConfigRepository> configRepository;
    public mq.a_2<TutorialApi> tutorialApi;
    public mq.a_2<TicketApi> ticketApi;
    public mq.a_2<TaxiApi> taxiApi;
    public mq.a_2<TaxiRepository> taxiRepository;
    public mq.a_2<RentApi> rentApi;
    public mq.a_2<RentRepository> rentRepository;
    public mq.a_2<VehicleApi> vehicleApi;
    public mq.a_2<ToastManager> toastManager;
    public mq.a_2<PromoApi> promoApi;
    public mq.a_2<TrackerApi> trackerApi;
    public mq.a_2<AnalyticsTracker> analyticsTracker;
    public mq.a_2<LoyaltyApi> loyaltyApi;
    public mq.a_2<LoyaltyRepository> loyaltyRepository;
    public mq.a_2<LanguageApi> languageApi;
    public mq.a_2<LanguageRepository> languageRepository;
    public mq.a_2<LanguageSelectionHandler> languageSelectionHandler;
    public mq.a_2<Retrofit> paymentsRetrofit;
    public mq.a_2<WalletApi> walletApi;
    public mq.a_2<WalletRepository> walletRepository;
    public mq.a_2<PaymentApi> paymentApi;
    public mq.a_2<ShareDao> shareDao;
    public mq.a_2<ShareApi> shareApi;
    public mq.a_2<SupportApi> supportApi;
    public mq.a_2<LocalizationDao> localizationDao;
    public final pp.a_2 appModule;
    public final DataModule dataModule;
    public final NetworkModule activityRetainedModule;
    public final AppModule regulatoryCardsModule;
    public final AppComponent self = this;

    /**
     * The modules are stored before initialize runs, because the provider cases read appModule
     * when first resolved.
     */
    public AppComponent(pp.a_2 appModule,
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
     * Assignment order does not matter for correctness since providers are lazy: a case only
     * dereferences other fields when get is called, by which point every field is set.
     */
    private void initialize() {
        // Ids are not sequential with field order; for example okHttpClient uses case 1 and
        // apiCache uses case 0. Change the id here and the matching case together.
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
        this.rideStateStore = ProviderFactory.create(this, 19);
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
    }

    /**
     * Static accessors hand out the provider itself rather than an instance, so callers resolve
     * lazily through get.
     */
    public static mq.a_2 walletRepositoryProvider(AppComponent appComponent) {
        return appComponent.walletRepository;
    }

    public static mq.a_2 navigatorProvider(AppComponent appComponent) {
        return appComponent.navigator;
    }

    public static mq.a_2 rentRepositoryProvider(AppComponent appComponent) {
        return appComponent.rentRepository;
    }

    public static mq.a_2 preferencesRepositoryProvider(AppComponent appComponent) {
        return appComponent.preferencesRepository;
    }

    public static mq.a_2 rideRepositoryProvider(AppComponent appComponent) {
        return appComponent.rideRepository;
    }

    public static mq.a_2 riderLocationObserverProvider(AppComponent appComponent) {
        return appComponent.riderLocationObserver;
    }

    public static mq.a_2 configRepositoryProvider(AppComponent appComponent) {
        return appComponent.configRepository;
    }

    public static mq.a_2 taxiRepositoryProvider(AppComponent appComponent) {
        return appComponent.taxiRepository;
    }

    public static mq.a_2 userRepositoryProvider(AppComponent appComponent) {
        return appComponent.userRepository;
    }

    /**
     * A new DeleteAccountUseCase is built on every call, from the current userRepository and
     * navigator instances, and nothing here keeps it.
     */
    public static DeleteAccountUseCase hiltContextHolder(AppComponent appComponent) {
        return new DeleteAccountUseCase(appComponent.userRepository.get(), appComponent.navigator.get());
    }

    /**
     * Fills the application's fields from the graph; each get resolves its provider, building
     * dependencies such as OkHttpClient or the database on first use.
     */
    @Override
    public final void inject(RiderApplication riderApplication) {
        riderApplication.apiCache = apiCache.get();
        riderApplication.observer = openAppObserver.get();
        riderApplication.analytics = analytics.get();
        riderApplication.rideRepository = rideRepository.get();
        riderApplication.preferencesRepository = preferencesRepository.get();
    }

    @Override
    public final com.google.common.collect.i_2 b() {
        int unused = com.google.common.collect.e_2.c;
        return com.google.common.collect.i_2.j;
    }

    @Override
    public final ComponentHolder c() {
        return new ComponentHolder(self);
    }

    /**
     * Single provider class for every binding, dispatching on id. An id without a case fails with
     * AssertionError rather than returning null.
     */
    public static final class SwitchingProvider<T> implements mq.a_2<T> {
        public final AppComponent appComponent;

        public final int id;

        public SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        /**
         * The unchecked cast relies on each field being created with the id whose case returns its
         * declared type.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            AppComponent component = appComponent;
            switch (id) {
                case 0:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        OkHttpClient client = component.okHttpClient.get();
                        return (T) new ApiCache(context, client);
                    }
                case 1:
                    {
                        // A plain OkHttpClient with default settings; ApiCache and AuthClient take
                        // it directly, while Retrofit instances use the client from HttpClients.
                        OkHttpClient client = new OkHttpClient.Builder().build();
                        v1_2.f(client);
                        return (T) client;
                    }
                case 2:
                    {
                        KeyValueStore store = component.preferencesRepository.get();
                        AppStateSource appStateSource = component.appStateRepository.get();
                        Navigator navigator = component.navigator.get();
                        return (T) new OpenAppObserver(store, appStateSource, navigator);
                    }
                case 3:
                    {
                        // The data store is assigned after construction, so the repository must
                        // not be used until this case has returned it.
                        DataStoreRepository repository = new PreferencesRepository();
                        repository.dataStore = component.preferencesDataStore.get();
                        return (T) repository;
                    }
                case 4:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        PreferencesFileProducer fileProducer = new PreferencesFileProducer(context);
                        a0_2 emptyList = a0_2.a;
                        // The data store runs in a scope built from u0_2.b plus c1_2.g(), so its
                        // work lives independently of any screen.
                        rr.d_2 scope = g0_2.a(u0_2.b.plus(c1_2.g()));
                        v5.c_2 produceFile = new v5.c_2(fileProducer);
                        t5.a_2 handler = new t5.a_2<>();
                        // A single init task is given with an empty list, so the store starts with
                        // no extra startup steps from that list.
                        List initTasks = Collections.singletonList(new s5.e_2(emptyList, null));
                        q_2 dataStore = new q_2<>(produceFile, initTasks, handler, scope);
                        return (T) new v5.b_2(dataStore);
                    }
                case 5:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        RiderApi riderApi = component.riderApi.get();
                        // AppStateRepository gets its own DeleteAccountUseCase instance; the same
                        // holds for every repository below that calls hiltContextHolder.
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new AppStateRepository(context, riderApi, useCase, dispatcher);
                    }
                case 6:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(RiderApi.class);
                    }
                case 7:
                    {
                        HttpClients httpClients = component.httpClients.get();
                        OkHttpClient client = httpClients.okHttpClient;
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
                    // HttpClients combines the auth client, preferences and the shared JSON
                    // instance; both Retrofit cases take their client and JSON from it.
                    return (T) new HttpClients(component.authClient.get(), component.preferencesRepository.get(), component.moshi.get());
                case 9:
                    {
                        KeyValueStore store = component.preferencesRepository.get();
                        TokenStore tokenStore = new TokenStore(store);
                        KeyValueStore authStore = component.preferencesRepository.get();
                        OkHttpClient client = component.okHttpClient.get();
                        return (T) new AuthClient(tokenStore, authStore, client);
                    }
                case 10:
                    {
                        // Each enum adapter is built twice: the first without a fallback only
                        // supplies its class, and the second returns the given fallback for
                        // unknown values, e.g. RideMode.SIMPLE.
                        Moshi.Builder builder = new Moshi.Builder();
                        Class<RideMode> rideModeClass = RideMode.class;
                        yt.a_2 rideModeAdapter = new yt.a_2<>(RideMode.class, null, false);
                        RideMode rideModeFallback = RideMode.SIMPLE;
                        Class rideModeType = rideModeAdapter.a;
                        builder.add(rideModeClass, new yt.a_2<>(rideModeType, rideModeFallback, true));
                        Class<FuelType> fuelTypeClass = FuelType.class;
                        yt.a_2 fuelTypeAdapter = new yt.a_2<>(FuelType.class, null, false);
                        FuelType fuelTypeFallback = FuelType.ELECTRIC;
                        Class fuelTypeType = fuelTypeAdapter.a;
                        builder.add(fuelTypeClass, new yt.a_2<>(fuelTypeType, fuelTypeFallback, true));
                        Class<SupportChannel> channelClass = SupportChannel.class;
                        yt.a_2 channelAdapter = new yt.a_2<>(SupportChannel.class, null, false);
                        SupportChannel channelFallback = SupportChannel.Unknown;
                        Class channelType = channelAdapter.a;
                        builder.add(channelClass, new yt.a_2<>(channelType, channelFallback, true));
                        // The SupportItem factory is assembled by appending one label and subtype
                        // at a time. Every step rejects a null or repeated label, so a duplicate
                        // label fails at startup rather than mapping two types.
                        List labels = Collections.emptyList();
                        List subtypes = Collections.emptyList();
                        String tutorialLabel = SupportChannel.Tutorial.getLabel();
                        if (tutorialLabel == null) {
                            throw new NullPointerException("label == null");
                        }
                        if (labels.contains(tutorialLabel)) {
                            throw new IllegalArgumentException("Labels must be unique.");
                        }
                        ArrayList tutorialLabels = new ArrayList<>(labels);
                        tutorialLabels.add(tutorialLabel);
                        ArrayList tutorialSubtypes = new ArrayList<>(subtypes);
                        tutorialSubtypes.add(TutorialSupportScreenItem.class);
                        String webLabel = SupportChannel.Web.getLabel();
                        if (webLabel == null) {
                            throw new NullPointerException("label == null");
                        }
                        if (tutorialLabels.contains(webLabel)) {
                            throw new IllegalArgumentException("Labels must be unique.");
                        }
                        ArrayList webLabels = new ArrayList<>(tutorialLabels);
                        webLabels.add(webLabel);
                        ArrayList webSubtypes = new ArrayList<>(tutorialSubtypes);
                        webSubtypes.add(WebSupportScreenItem.class);
                        String emailLabel = SupportChannel.Email.getLabel();
                        if (emailLabel == null) {
                            throw new NullPointerException("label == null");
                        }
                        if (webLabels.contains(emailLabel)) {
                            throw new IllegalArgumentException("Labels must be unique.");
                        }
                        ArrayList emailLabels = new ArrayList<>(webLabels);
                        emailLabels.add(emailLabel);
                        ArrayList emailSubtypes = new ArrayList<>(webSubtypes);
                        emailSubtypes.add(EmailSupportScreenItem.class);
                        String chatLabel = SupportChannel.Chat.getLabel();
                        if (chatLabel == null) {
                            throw new NullPointerException("label == null");
                        }
                        if (emailLabels.contains(chatLabel)) {
                            throw new IllegalArgumentException("Labels must be unique.");
                        }
                        ArrayList chatLabels = new ArrayList<>(emailLabels);
                        chatLabels.add(chatLabel);
                        ArrayList chatSubtypes = new ArrayList<>(emailSubtypes);
                        chatSubtypes.add(ChatSupportScreenItem.class);
                        // Subtypes are keyed by the "type" field; Call is added through the
                        // factory's own method after the four labels listed above.
                        xi.b_2 factory = new xi.b_2<>(SupportItem.class, "type", chatLabels, chatSubtypes, null)
                                .b(CallSupportScreenItem.class, SupportChannel.Call.getLabel());
                        // The factory is rebuilt with a fallback adapter wrapping itself, keeping
                        // the same base type, key, labels and subtypes.
                        xi.a_2 fallbackAdapter = new xi.a_2(factory);
                        Class baseType = factory.a;
                        String labelKey = factory.b;
                        List factoryLabels = factory.c;
                        List factorySubtypes = factory.d;
                        xi.b_2 factoryWithFallback = new xi.b_2<>(baseType, labelKey, factoryLabels, factorySubtypes, fallbackAdapter);
                        // Inserted at the builder's running index so this factory is placed after
                        // the ones already added ahead of it, and later insertions go after it.
                        builder.add(factoryWithFallback);
                        return (T) builder.build();
                    }
                case 11:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        UserService userService = component.userService.get();
                        PreferencesRepository preferences = component.preferencesRepository.get();
                        Analytics analytics = component.analytics.get();
                        Moshi moshi = component.moshi.get();
                        Navigator navigator = component.navigator.get();
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new UserRepositoryImpl(context, userService, preferences, analytics, moshi, navigator, dispatcher);
                    }
                case 12:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(UserService.class);
                    }
                case 13:
                    return (T) new Analytics();
                case 14:
                    return (T) new Navigator();
                case 15:
                    {
                        RiderApi riderApi = component.riderApi.get();
                        CachingRepository repository = new RideRepository(riderApi);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        repository.dispatcher = dispatcher;
                        repository.preferences = component.preferencesRepository.get();
                        repository.dao = component.rideDao.get();
                        return (T) repository;
                    }
                case 16:
                    {
                        // DAOs come from the single database instance; forcing database.get() here
                        // opens the database on first DAO use.
                        RideDao rideDao = component.database.get().rideDao();
                        v1_2.f(rideDao);
                        return (T) rideDao;
                    }
                case 17:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        Moshi moshi = component.moshi.get();
                        // Migrations are registered in order 1 to 6 and all share the same JSON
                        // instance, so a schema change needs the next migration added after
                        // Migration6.
                        r6.n_2.a_2 builder = a1.d0_2.e(context, RiderAppDatabase.class, "app_data.db");
                        builder.b(new Migration1(moshi));
                        builder.b(new Migration2(moshi));
                        builder.b(new Migration3(moshi));
                        builder.b(new Migration4(moshi));
                        builder.b(new Migration5(moshi));
                        builder.b(new Migration6(moshi));
                        return (T) builder.c();
                    }
                case 18:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        return (T) new RotationVectorSensorObserver(context);
                    }
                case 19:
                    return (T) new RideStateStore();
                case 20:
                    {
                        LocationRepository locationRepository = component.locationRepository.get();
                        // Dispatcher and context are set on the observer after construction, so
                        // they are only valid once this case returns.
                        LocationObserverBase observer = new RiderLocationObserver(locationRepository);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        observer.dispatcher = dispatcher;
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        observer.context = context;
                        return (T) observer;
                    }
                case 21:
                    {
                        Context context = component.appModule.a;
                        v1_2.f(context);
                        RiderApi riderApi = component.riderApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new LocationRepository(context, riderApi, useCase, dispatcher);
                    }
                case 22:
                    {
                        RiderApi riderApi = component.riderApi.get();
                        // Only the dispatcher is injected into ConfigRepository after
                        // construction.
                        BaseRepository repository = new ConfigRepository(riderApi);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        repository.dispatcher = dispatcher;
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
                        TaxiApi taxiApi = component.taxiApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        Moshi moshi = component.moshi.get();
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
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
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new RentRepository(rentApi, useCase, dispatcher);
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
                        TrackerApi trackerApi = component.trackerApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new AnalyticsTracker(trackerApi, useCase, dispatcher);
                    }
                case 33:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(TrackerApi.class);
                    }
                case 34:
                    {
                        LoyaltyApi loyaltyApi = component.loyaltyApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new LoyaltyRepository(loyaltyApi, useCase, dispatcher);
                    }
                case 35:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(LoyaltyApi.class);
                    }
                case 36:
                    {
                        LanguageRepository languageRepository = component.languageRepository.get();
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new LanguageSelectionHandler(languageRepository, dispatcher);
                    }
                case 37:
                    {
                        LanguageApi languageApi = component.languageApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new LanguageRepository(languageApi, useCase, dispatcher);
                    }
                case 38:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(LanguageApi.class);
                    }
                case 39:
                    {
                        WalletApi walletApi = component.walletApi.get();
                        DeleteAccountUseCase useCase = AppComponent.hiltContextHolder(component);
                        sr.b_2 dispatcher = u0_2.b;
                        v1_2.f(dispatcher);
                        return (T) new WalletRepository(walletApi, useCase, dispatcher);
                    }
                case 40:
                    {
                        // WalletApi is the only API built on paymentsRetrofit; PaymentApi uses the
                        // main retrofit.
                        Retrofit retrofit = component.paymentsRetrofit.get();
                        return (T) retrofit.create(WalletApi.class);
                    }
                case 41:
                    {
                        HttpClients httpClients = component.httpClients.get();
                        OkHttpClient client = httpClients.okHttpClient;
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
                        ShareDao shareDao = component.database.get().shareDao();
                        v1_2.f(shareDao);
                        return (T) shareDao;
                    }
                case 44:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(ShareApi.class);
                    }
                case 45:
                    {
                        Retrofit retrofit = component.retrofit.get();
                        return (T) retrofit.create(SupportApi.class);
                    }
                case 46:
                    {
                        LocalizationDao localizationDao = component.database.get().localizationDao();
                        v1_2.f(localizationDao);
                        return (T) localizationDao;
                    }
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
