/*
 * Keeps context, key, product usage and a live-mode flag, and wires in its constructor the
 * providers that ThreeDs2ComponentImpl reads on each create(). The constructor takes two Booleans.
 * isLiveMode feeds isLiveModeInstance and, through it, the analytics and ServiceProvider
 * providers. isLiveModeParam is stored as the isLiveMode field and passed straight into each built
 * object. Assignments run in dependency order, ending with the am.b_2 provider that consumes most
 * of the others.
 */
package app.ui2;

import android.content.Context;

import java.util.Set;

public final class ThreeDs2RootComponent {
    public final Context context;
    public final br.a_2<String> publishableKey;
    public final Set<String> productUsage;
    public final Boolean isLiveMode;
    public mq.a_2<sq.f_2> workContextProvider;
    public mq.a_2<fj.c_2> analyticsProvider;
    public mq.a_2<en.a_2> analyticsFactoryProvider;
    public mq.a_2<fn.e0_2> analyticsFactoryProvider2;
    public mq.a_2<am.a_2> stripeApiProvider;
    public mq.a_2<mj.z_2> challengeViewModelProvider;
    public sp.d_2 contextInstance;
    public sp.d_2 isLiveModeInstance;
    public sp.d_2 publishableKeyInstance;
    public sp.d_2 productUsageInstance;
    public rl.i_2 threeDs2ArgsProvider;
    public mj.m_2 paymentAnalyticsSubcomponent;
    public rl.a0_2 paymentsRepositoryProvider;

    public ThreeDs2RootComponent(
            a1.d0_2 paymentModule,
            ij.a_2 analyticsModule,
            Context context,
            Boolean isLiveMode,
            br.a_2 publishableKey,
            Set productUsage,
            Boolean isLiveModeParam
    ) {
        this.context = context;
        this.publishableKey = publishableKey;
        this.productUsage = productUsage;
        // Stores the last parameter: with true passed fifth and false passed last,
        // isLiveModeInstance carries true while create() passes false.
        this.isLiveMode = isLiveModeParam;
        this.workContextProvider = sp.c_2.b(
                uj.u_2.a(paymentModule)
        );
        this.isLiveModeInstance = sp.d_2.a(isLiveMode);
        this.analyticsProvider = sp.c_2.b(
                new ij.c_2(analyticsModule, isLiveModeInstance));
        this.contextInstance = sp.d_2.a(context);
        this.analyticsFactoryProvider = sp.c_2.b(
                new ServiceProvider(contextInstance, isLiveModeInstance, workContextProvider));
        // Passes the single static DefaultInstanceProvider.InstanceHolder.INSTANCE rather than
        // building an object per root.
        this.analyticsFactoryProvider2 = sp.c_2.b(
                DefaultInstanceProvider.InstanceHolder.INSTANCE);
        this.publishableKeyInstance = sp.d_2.a(publishableKey);
        this.productUsageInstance = sp.d_2.a(productUsage);
        this.threeDs2ArgsProvider = new rl.i_2(
                contextInstance,
                publishableKeyInstance,
                productUsageInstance
        );
        this.paymentAnalyticsSubcomponent = mj.m_2.a(
                analyticsProvider,
                workContextProvider
        );
        this.paymentsRepositoryProvider = rl.a0_2.a(
                contextInstance,
                publishableKeyInstance,
                workContextProvider,
                productUsageInstance,
                threeDs2ArgsProvider,
                paymentAnalyticsSubcomponent,
                analyticsProvider
        );
        // Assigned before stripeApiProvider, which takes it as its fourth argument.
        this.challengeViewModelProvider = sp.c_2.b(
                mj.a0_2.a_2.a);
        // Receives the rl.a0_2, mj.m_2 and rl.i_2 objects plus the challenge, analytics and
        // work-context providers, so it has to be assigned last.
        this.stripeApiProvider = sp.c_2.b(
                new am.b_2(
                        paymentsRepositoryProvider,
                        paymentAnalyticsSubcomponent,
                        threeDs2ArgsProvider,
                        challengeViewModelProvider,
                        analyticsProvider,
                        workContextProvider
                )
        );
    }
}
