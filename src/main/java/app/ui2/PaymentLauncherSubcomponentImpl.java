/*
 * Builds com.stripe.android.payments.paymentlauncher.b_2 objects from a parent
 * PaymentComponentImpl, a live-mode flag and a lifecycle owner. The constructor only stores these
 * and makes one mj.i_2. Each create() then assembles a new object from the parent's raw fields and
 * its providers.
 */
package app.ui2;

import androidx.lifecycle.u0_2;

public final class PaymentLauncherSubcomponentImpl implements PaymentLauncherSubcomponent {
    public final PaymentComponentImpl parent;
    public final Boolean isLiveMode;
    public final u0_2 lifecycleOwner;
    public mj.i_2 paymentLauncherFactory;

    public PaymentLauncherSubcomponentImpl(
            PaymentComponentImpl component,
            Boolean isLiveMode,
            u0_2 lifecycleOwner
    ) {
        this.parent = component;
        this.isLiveMode = isLiveMode;
        this.lifecycleOwner = lifecycleOwner;
        // Made once per subcomponent, so every object returned by create() shares this mj.i_2.
        this.paymentLauncherFactory = new mj.i_2(component.publishableKeyInstance, component.threeDs2ArgsInstance);
    }

    @Override
    public com.stripe.android.payments.paymentlauncher.b_2 create() {
        // Reads the static field so the launcher class is initialized first
        Object companion = com.stripe.android.payments.paymentlauncher.b_2.U;
        // Arguments are gathered at call time. get() is called on the parent's repository,
        // package-name and headers providers, and three times on the analytics provider. The
        // sl.j_2 and sl.m_2 providers go through sp.c_2.a instead of being read. Two separate
        // mj.l_2 objects are built from an analytics value and the work context. Context, key,
        // work and UI contexts, product usage and the analytics factory come straight from the
        // parent's fields.
        return new com.stripe.android.payments.paymentlauncher.b_2(
                this.isLiveMode,
                new com.stripe.android.networking.a_2(
                        this.parent.context,
                        this.parent.publishableKey,
                        this.parent.workContext,
                        this.parent.productUsage,
                        this.parent.analyticsFactory,
                        new mj.l_2(
                                this.parent.paymentAnalyticsProvider.get(),
                                this.parent.workContext
                        ),
                        this.parent.paymentAnalyticsProvider.get()
                ),
                this.parent.paymentsRepositoryProvider.get(),
                this.parent.packageInfoProvider.get(),
                this.paymentLauncherFactory,
                this.parent.publishableKeyProvider.get(),
                sp.c_2.a(this.parent.challengeViewModelProvider),
                sp.c_2.a(this.parent.stripeApiProvider),
                new mj.l_2(
                        this.parent.paymentAnalyticsProvider.get(),
                        this.parent.workContext
                ),
                this.parent.analyticsFactory,
                this.parent.uiContext,
                this.lifecycleOwner,
                cd.a_2.a(this.parent.context)
        );
    }
}
