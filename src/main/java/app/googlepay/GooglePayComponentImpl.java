/*
 * Dependency graph for launcher components. The constructor keeps the plain inputs as fields.
 * initialize wraps the config, context, flag and key and account suppliers into factories, then
 * chains them into providers for the Google Pay client, the Stripe repository, the tracker and the
 * b_2 object. Builders hold this object and read its fields and providers each time a launcher is
 * created, so initialize must finish before any builder uses it. Each provider built here is
 * wrapped by sp.c_2.b.
 */
package app.googlepay;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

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

public final class GooglePayComponentImpl extends GooglePayComponentBase {
    public final Context context;
    public final PaymentAnalyticsRequestFactory analyticsRequestFactory;
    public final Function0<String> publishableKey;
    public final Set<String> productUsage;
    public final Function0<String> stripeAccountId;
    public final CoroutineContext workContext;
    public Provider<GooglePayClient> googlePayClientProvider;
    public sp.d_2 configFactory;
    public Provider<StripeRepository> stripeRepositoryProvider;
    public Provider<Tracker> trackerProvider;
    public Provider<com.stripe.android.googlepaylauncher.b_2> modelFilterProvider;
    public sp.d_2 contextFactory;
    public sp.d_2 publishableKeyFactory;

    public final GooglePayComponentImpl selfRef;

    public GooglePayComponentImpl(PaymentModule PaymentModule, Context context, CoroutineContext workContext, PaymentAnalyticsRequestFactory analyticsRequestFactory, com.stripe.android.googlepaylauncher.j_2.b_2 config, Boolean isFinancialConnectionsAvailable, Function0<String> publishableKeyProvider, Function0<String> stripeAccountId, Set<String> productUsage) {
        this.selfRef = this;
        this.publishableKey = publishableKeyProvider;
        this.stripeAccountId = stripeAccountId;
        this.context = context;
        this.workContext = workContext;
        // workContext, productUsage and analyticsRequestFactory are kept only as fields. No
        // provider is built from them, and launcher providers read them directly.
        this.productUsage = productUsage;
        this.analyticsRequestFactory = analyticsRequestFactory;
        // initialize works only from its parameters, so the order of these field assignments does
        // not affect it.
        this.initialize(PaymentModule, context, workContext, analyticsRequestFactory, config, isFinancialConnectionsAvailable, publishableKeyProvider, stripeAccountId, productUsage);
    }

    private void initialize(PaymentModule PaymentModule, Context context, CoroutineContext workContext, PaymentAnalyticsRequestFactory analyticsRequestFactory, com.stripe.android.googlepaylauncher.j_2.b_2 config, Boolean isFinancialConnectionsAvailable, Function0<String> publishableKeyProvider, Function0<String> stripeAccountIdProvider, Set<String> productUsage) {
        // The Google Pay client, tracker and b_2 providers are all built from this one config
        // factory.
        this.configFactory = sp.d_2.a(config);
        this.contextFactory = sp.d_2.a(context);
        // The ConfigProvider built over the context factory is what GoogleApiClientProvider reads
        // as its ClientHelper source.
        this.googlePayClientProvider = sp.c_2.b(new GoogleApiClientProvider(this.configFactory, new ConfigProvider(1, this.contextFactory)));
        // The financial-connections flag is used only to build the Stripe repository provider.
        sp.d_2 enabledFactory = sp.d_2.a(isFinancialConnectionsAvailable);
        this.stripeRepositoryProvider = sp.c_2.b(new ProvideFactory(PaymentModule, enabledFactory));
        this.publishableKeyFactory = sp.d_2.a(publishableKeyProvider);
        // The account supplier gets its own inline factory, while the key factory is kept as a
        // field.
        this.trackerProvider = sp.c_2.b(new TrackerImpl(this.publishableKeyFactory, sp.d_2.a(stripeAccountIdProvider), this.configFactory));
        // Built last because it takes the repository provider assigned above as input.
        this.modelFilterProvider = sp.c_2.b(new com.stripe.android.googlepaylauncher.c_2(this.contextFactory, this.configFactory, this.stripeRepositoryProvider));
    }
}
