/*
 * Keeps the inputs of one payment session as fields and, in its constructor, wires them into the
 * providers that PaymentLauncherSubcomponentImpl reads through its parent reference. Most inputs
 * are passed to sp.d_2.a, and the results feed providers wrapped by sp.c_2.b: headers, repository,
 * analytics, package name, sl.j_2 and sl.m_2. Every assignment must follow those whose fields it
 * receives.
 */
package app.ui2;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Map;
import java.util.Set;

public final class PaymentComponentImpl {
    /**
     * Set to this; ThreeDs2ComponentProvider passes it to each builder it creates.
     */
    public final PaymentComponentImpl self;
    public final Context context;
    public final br.a_2<String> publishableKey;
    public final sq.f_2 workContext;
    public final Set<String> productUsage;
    public final PaymentAnalyticsRequestFactory analyticsFactory;
    public final sq.f_2 uiContext;
    public final AppModule module;
    public sp.d_2 contextInstance;
    public sp.d_2 liveModeInstance;
    public sp.d_2 workContextInstance;
    public sp.d_2 uiContextInstance;
    public mq.a_2<Map<String, String>> publishableKeyProvider;
    public sp.d_2 analyticsFactoryInstance;
    public sp.d_2 publishableKeyInstance;
    public sp.d_2 productUsageInstance;
    public mq.a_2<zl.k_2> paymentsRepositoryProvider;
    /**
     * Its get() returns a new PaymentLauncherSubcomponentBuilderImpl bound to this component, so
     * each call starts an independent builder.
     */
    public ThreeDs2ComponentProvider subcomponentBuilders;
    public mq.a_2<fj.c_2> paymentAnalyticsProvider;
    public mq.a_2<sl.a_2> packageInfoProvider;
    public sp.d_2 threeDs2ArgsInstance;
    public rl.a0_2 paymentAnalyticsSubcomponent;
    public mq.a_2<sl.i_2> challengeViewModelProvider;
    public mq.a_2<sl.l_2> stripeApiProvider;

    public PaymentComponentImpl(
            AppModule appModule,
            ij.a_2 analyticsModule,
            Context context,
            Boolean isLiveMode,
            sq.f_2 workContext,
            sq.f_2 uiContext,
            PaymentAnalyticsRequestFactory analyticsFactory,
            br.a_2 publishableKey,
            br.a_2 threeDs2Args,
            Set productUsage
    ) {
        this.self = this;
        this.context = context;
        this.publishableKey = publishableKey;
        this.workContext = workContext;
        this.productUsage = productUsage;
        this.analyticsFactory = analyticsFactory;
        this.uiContext = uiContext;
        this.module = appModule;
        this.contextInstance = sp.d_2.a(context);
        this.liveModeInstance = sp.d_2.a(isLiveMode);
        this.workContextInstance = sp.d_2.a(workContext);
        this.uiContextInstance = sp.d_2.a(uiContext);
        // Built from module alone and assigned before the repository provider, which takes it as
        // its sixth argument.
        this.publishableKeyProvider = sp.c_2.b(new HeadersProvider(module));
        this.analyticsFactoryInstance = sp.d_2.a(analyticsFactory);
        this.publishableKeyInstance = sp.d_2.a(publishableKey);
        this.productUsageInstance = sp.d_2.a(productUsage);
        // Takes the nine values assigned above, plus a ContextFlagProvider over the same context,
        // so it has to come after all of them.
        this.paymentsRepositoryProvider = sp.c_2.b(
                new PaymentsRepositoryProvider(
                        module,
                        contextInstance,
                        liveModeInstance,
                        workContextInstance,
                        uiContextInstance,
                        publishableKeyProvider,
                        analyticsFactoryInstance,
                        publishableKeyInstance,
                        productUsageInstance,
                        new ContextFlagProvider(module, contextInstance)
                )
        );
        // Only stores this, so its position among the other assignments does not change what they
        // receive.
        this.subcomponentBuilders = new ThreeDs2ComponentProvider(this);
        // Built from the analytics module and the live-mode value; the helper, the rl.a0_2 object
        // and both sl providers below reuse it, and the launcher calls get() on it directly.
        this.paymentAnalyticsProvider = sp.c_2.b(
                new ij.c_2(analyticsModule, liveModeInstance)
        );
        this.packageInfoProvider = sp.c_2.b(
                new PackageNameProvider(module, contextInstance)
        );
        // PaymentLauncherSubcomponentImpl reads this together with publishableKeyInstance to build
        // its mj.i_2.
        this.threeDs2ArgsInstance = sp.d_2.a(threeDs2Args);
        // The result of mj.m_2.a stays local and goes only to rl.a0_2.a.
        var analyticsHelper = mj.m_2.a(paymentAnalyticsProvider, workContextInstance);
        this.paymentAnalyticsSubcomponent = rl.a0_2.a(
                contextInstance,
                publishableKeyInstance,
                workContextInstance,
                productUsageInstance,
                analyticsFactoryInstance,
                analyticsHelper,
                paymentAnalyticsProvider
        );
        // sl.j_2 and sl.m_2 receive the same five arguments in the same order, and each gets its
        // own sp.c_2.b wrapper.
        this.challengeViewModelProvider = sp.c_2.b(
                new sl.j_2(
                        contextInstance,
                        publishableKeyInstance,
                        paymentAnalyticsSubcomponent,
                        paymentAnalyticsProvider,
                        workContextInstance
                )
        );
        this.stripeApiProvider = sp.c_2.b(
                new sl.m_2(
                        contextInstance,
                        publishableKeyInstance,
                        paymentAnalyticsSubcomponent,
                        paymentAnalyticsProvider,
                        workContextInstance
                )
        );
    }
}
