/*
 * Keeps context, key and product usage, and wires in its constructor the providers that
 * SecondaryPaymentLauncherSubcomponentImpl reads when it builds a launcher. Unlike
 * PaymentComponentImpl, it receives no ready work context, UI context or analytics factory. Those
 * values come from providers built over the a1.d0_2 module. An rl.i_2 made from context, key and
 * product usage fills the argument slots where PaymentComponentImpl passes its analytics factory.
 * Each field is assigned before the provider that uses it.
 */
package app.ui2;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public final class SecondaryComponentImpl {
    /**
     * Initialized at declaration, so it is set before the constructor body runs;
     * SecondaryComponentProvider passes it to every builder.
     */
    public final SecondaryComponentImpl self = this;
    public final Context context;
    public final br.a_2<String> publishableKey;
    public final Set<String> productUsage;
    public final AppModule module;
    public sp.d_2 contextInstance;
    public sp.d_2 isLiveModeInstance;
    public sp.d_2 publishableKeyInstance;
    public sp.d_2 productUsageInstance;
    public sp.d_2 threeDs2ArgsInstance;
    public mq.a_2<sq.f_2> workContextProvider;
    public mq.a_2<fj.c_2> uiContextProvider;
    public mq.a_2<sq.f_2> paymentAnalyticsProvider;
    public mq.a_2<Map<String, String>> publishableKeyProvider;
    public mq.a_2<zl.k_2> paymentsRepositoryProvider;
    public mq.a_2<sl.a_2> packageInfoProvider;
    public rl.i_2 paymentAnalyticsFactory;
    public rl.a0_2 paymentAnalyticsSubcomponent;
    public mq.a_2<sl.i_2> challengeViewModelProvider;
    public mq.a_2<sl.l_2> stripeApiProvider;
    public SecondaryComponentProvider subcomponentProvider;

    public SecondaryComponentImpl(
            AppModule appModule,
            a1.d0_2 paymentModule,
            ij.a_2 analyticsModule,
            Context context,
            Boolean isLiveMode,
            br.a_2 publishableKey,
            br.a_2 threeDs2Args,
            Set productUsage
    ) {
        this.context = context;
        this.publishableKey = publishableKey;
        this.productUsage = productUsage;
        this.module = appModule;
        // Only stores this here. Builders obtained from it create subcomponents that read
        // publishableKeyInstance and threeDs2ArgsInstance, which are assigned further down.
        this.subcomponentProvider = new SecondaryComponentProvider(this);
        // Comes from the a1.d0_2 module via uj.u_2.a. The repository, the rl.a0_2 object and both
        // sl providers share it.
        this.workContextProvider = sp.c_2.b(
                uj.u_2.a(paymentModule)
        );
        this.isLiveModeInstance = sp.d_2.a(isLiveMode);
        this.uiContextProvider = sp.c_2.b(
                new ij.c_2(analyticsModule, isLiveModeInstance));
        this.contextInstance = sp.d_2.a(context);
        // Built from ij.d_2 with the literal 0 and the payment module. It fills the repository
        // slot where PaymentComponentImpl passes its UI context, and the launcher puts its get()
        // result where the UI context goes.
        this.paymentAnalyticsProvider = sp.c_2.b(
                new ij.d_2(0, paymentModule));
        this.publishableKeyProvider = sp.c_2.b(
                new HeadersProvider(module));
        this.publishableKeyInstance = sp.d_2.a(publishableKey);
        this.productUsageInstance = sp.d_2.a(productUsage);
        // Assigned before the repository provider and the rl.a0_2 object, since both receive it.
        this.paymentAnalyticsFactory = new rl.i_2(
                contextInstance,
                publishableKeyInstance,
                productUsageInstance
        );
        this.paymentsRepositoryProvider = sp.c_2.b(
                new PaymentsRepositoryProvider(
                        module,
                        contextInstance,
                        isLiveModeInstance,
                        workContextProvider,
                        paymentAnalyticsProvider,
                        publishableKeyProvider,
                        paymentAnalyticsFactory,
                        publishableKeyInstance,
                        productUsageInstance,
                        new ContextFlagProvider(module, contextInstance)
                )
        );
        this.packageInfoProvider = sp.c_2.b(
                new PackageNameProvider(module, contextInstance)
        );
        this.threeDs2ArgsInstance = sp.d_2.a(threeDs2Args);
        // mj.m_2.a is called inline over uiContextProvider and the work context, so its result is
        // not kept on the component.
        paymentAnalyticsSubcomponent = rl.a0_2.a(
                contextInstance,
                publishableKeyInstance,
                workContextProvider,
                productUsageInstance,
                paymentAnalyticsFactory,
                mj.m_2.a(uiContextProvider, workContextProvider),
                uiContextProvider
        );
        challengeViewModelProvider = sp.c_2.b(
                new sl.j_2(
                        contextInstance,
                        publishableKeyInstance,
                        paymentAnalyticsSubcomponent,
                        uiContextProvider,
                        workContextProvider
                )
        );
        stripeApiProvider = sp.c_2.b(
                new sl.m_2(
                        contextInstance,
                        publishableKeyInstance,
                        paymentAnalyticsSubcomponent,
                        uiContextProvider,
                        workContextProvider
                )
        );
    }
}
