/*
 * Dependency graph like GooglePayComponentImpl, except that it takes no work context or analytics
 * factory. The work context comes from a provider built from the codec module, and
 * GooglePayRootLauncherProvider builds an analytics factory itself. The constructor stores the
 * key, account, context and usage inputs. initialize then wraps the config, context, flag and
 * suppliers in factories and chains them into providers for the Google Pay client, work context,
 * Stripe repository, tracker and b_2 object. Launcher providers read these fields and providers
 * each time they create a launcher.
 */
package app.googlepay;

import app.codec.CodecModule;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import config.ConfigProvider;

import java.util.Set;

import module.PaymentModule;
import module.ProvideFactory;

import javax.inject.Provider;

import repository.StripeRepository;

import sq.CoroutineContext;

import tracking.Tracker;
import tracking.TrackerImpl;

import wallet.GooglePayClient;

public final class GooglePayRootComponent {
    public final Function0<String> publishableKey;
    public final Function0<String> stripeAccountId;
    public final Context context;
    public final Set<String> productUsage;
    public sp.d_2 configProvider;
    public sp.d_2 contextProvider;
    public Provider<GooglePayClient> googlePayClientProvider;
    public Provider<CoroutineContext> workContextProvider;
    public Provider<StripeRepository> stripeRepositoryProvider;
    public sp.d_2 publishableKeyFactory;
    public Provider<Tracker> trackerProvider;
    public Provider<com.stripe.android.googlepaylauncher.b_2> modelFilterProvider;

    public GooglePayRootComponent(CodecModule codecModule, PaymentModule PaymentModule, Context context, Boolean financialConnectionsAvailable, Function0<String> publishableKeyProvider, Function0<String> stripeAccountIdProvider, Set<String> productUsage, com.stripe.android.googlepaylauncher.j_2.b_2 config) {
        this.publishableKey = publishableKeyProvider;
        this.stripeAccountId = stripeAccountIdProvider;
        this.context = context;
        this.productUsage = productUsage;
        // initialize must run before any builder reads the provider fields, which stay null until
        // then.
        this.initialize(codecModule, PaymentModule, context, financialConnectionsAvailable, publishableKeyProvider, stripeAccountIdProvider, productUsage, config);
    }

    private void initialize(CodecModule codecModule, PaymentModule PaymentModule, Context context, Boolean financialConnectionsAvailable, Function0<String> publishableKeyProvider, Function0<String> stripeAccountIdProvider, Set<String> productUsage, com.stripe.android.googlepaylauncher.j_2.b_2 config) {
        this.configProvider = sp.d_2.a(config);
        // This context factory feeds both the ClientHelper source for the client and the b_2
        // provider.
        this.contextProvider = sp.d_2.a(context);
        this.googlePayClientProvider = sp.c_2.b(new GoogleApiClientProvider(this.configProvider, new ConfigProvider(1, this.contextProvider)));
        // Built from codecModule through ConfigProvider.create and wrapped by sp.c_2.b like the
        // other providers.
        this.workContextProvider = sp.c_2.b(ConfigProvider.create(codecModule));
        // The financial-connections flag reaches only the repository provider below.
        sp.d_2 enabledFactory = sp.d_2.a(financialConnectionsAvailable);
        this.stripeRepositoryProvider = sp.c_2.b(new ProvideFactory(PaymentModule, enabledFactory));
        this.publishableKeyFactory = sp.d_2.a(publishableKeyProvider);
        this.trackerProvider = sp.c_2.b(new TrackerImpl(this.publishableKeyFactory, sp.d_2.a(stripeAccountIdProvider), this.configProvider));
        // Must come after the repository provider, which it takes as input.
        this.modelFilterProvider = sp.c_2.b(new com.stripe.android.googlepaylauncher.c_2(this.contextProvider, this.configProvider, this.stripeRepositoryProvider));
    }
}
