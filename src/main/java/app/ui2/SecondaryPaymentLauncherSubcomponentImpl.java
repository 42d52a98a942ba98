/*
 * Builds com.stripe.android.payments.paymentlauncher.b_2 objects from a SecondaryComponentImpl
 * parent, in the same argument order as PaymentLauncherSubcomponentImpl. Where the parent keeps no
 * stored value, create() fills the gap. The work context comes from the parent's provider, and
 * each analytics-factory slot gets a new PaymentAnalyticsRequestFactory built from context, key
 * and product usage.
 */
package app.ui2;

import androidx.lifecycle.u0_2;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

public final class SecondaryPaymentLauncherSubcomponentImpl implements PaymentLauncherSubcomponent {
    public final SecondaryComponentImpl parent;
    public final Boolean isLiveMode;
    public final u0_2 lifecycleOwner;
    public mj.i_2 paymentLauncherFactory;

    public SecondaryPaymentLauncherSubcomponentImpl(
            SecondaryComponentImpl component,
            Boolean isLiveMode,
            u0_2 lifecycleOwner
    ) {
        this.parent = component;
        this.isLiveMode = isLiveMode;
        this.lifecycleOwner = lifecycleOwner;
        // Made once per subcomponent, so every create() call reuses this mj.i_2.
        this.paymentLauncherFactory = new mj.i_2(component.publishableKeyInstance, component.threeDs2ArgsInstance);
    }

    @Override
    public com.stripe.android.payments.paymentlauncher.b_2 create() {
        // Reads the static field so the launcher class is initialized first
        Object companion = com.stripe.android.payments.paymentlauncher.b_2.U;
        // Each call builds two separate PaymentAnalyticsRequestFactory instances and two mj.l_2
        // objects. It calls get() three times each on workContextProvider and uiContextProvider.
        // The parent's paymentAnalyticsProvider result fills the slot the other launcher gives its
        // UI context. The sl.j_2 and sl.m_2 providers pass through sp.c_2.a rather than being
        // read.
        return new com.stripe.android.payments.paymentlauncher.b_2(
                this.isLiveMode,
                new com.stripe.android.networking.a_2(
                        this.parent.context,
                        this.parent.publishableKey,
                        this.parent.workContextProvider.get(),
                        this.parent.productUsage,
                        new PaymentAnalyticsRequestFactory(
                                this.parent.context,
                                this.parent.publishableKey,
                                this.parent.productUsage
                        ),
                        new mj.l_2(
                                this.parent.uiContextProvider.get(),
                                this.parent.workContextProvider.get()
                        ),
                        this.parent.uiContextProvider.get()
                ),
                this.parent.paymentsRepositoryProvider.get(),
                this.parent.packageInfoProvider.get(),
                this.paymentLauncherFactory,
                this.parent.publishableKeyProvider.get(),
                sp.c_2.a(this.parent.challengeViewModelProvider),
                sp.c_2.a(this.parent.stripeApiProvider),
                new mj.l_2(
                        this.parent.uiContextProvider.get(),
                        this.parent.workContextProvider.get()
                ),
                new PaymentAnalyticsRequestFactory(
                        this.parent.context,
                        this.parent.publishableKey,
                        this.parent.productUsage
                ),
                this.parent.paymentAnalyticsProvider.get(),
                this.lifecycleOwner,
                cd.a_2.a(this.parent.context)
        );
    }
}
