/*
 * Builds com.stripe.android.payments.core.authentication.threeds2.f_2 objects from a
 * ThreeDs2RootComponent plus the args, ThreeDs2Module, lifecycle owner and Application supplied by
 * Threeds2ComponentBuilderImpl. The constructor only stores these. All the work happens in
 * create(), which reads the root's raw fields and calls get() on its providers each time.
 */
package app.ui2;

import android.app.Application;

import androidx.lifecycle.u0_2;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

public final class ThreeDs2ComponentImpl implements ThreeDs2Component {
    public final ThreeDs2RootComponent parent;
    public final com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args;
    public final ThreeDs2Module factory;
    public final u0_2 lifecycleOwner;
    public final Application application;

    public ThreeDs2ComponentImpl(
            ThreeDs2RootComponent component,
            ThreeDs2Module factory,
            com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args,
            u0_2 lifecycleOwner,
            Application application
    ) {
        this.parent = component;
        this.args = args;
        this.factory = factory;
        this.application = application;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public com.stripe.android.payments.core.authentication.threeds2.f_2 create() {
        // The root keeps no ready work context or analytics factory. So each call reads
        // workContextProvider.get() five times, analyticsProvider.get() three times, and builds
        // two PaymentAnalyticsRequestFactory instances. ThreeDs2ModuleProvider.provide receives
        // the stored factory, application and args plus the current work context. The final flag
        // is the root's isLiveMode field, which holds the root constructor's last Boolean, not the
        // one behind isLiveModeInstance.
        return new com.stripe.android.payments.core.authentication.threeds2.f_2(
                this.args,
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
                                this.parent.analyticsProvider.get(),
                                this.parent.workContextProvider.get()
                        ),
                        this.parent.analyticsProvider.get()
                ),
                new mj.l_2(
                        this.parent.analyticsProvider.get(),
                        this.parent.workContextProvider.get()
                ),
                new PaymentAnalyticsRequestFactory(
                        this.parent.context,
                        this.parent.publishableKey,
                        this.parent.productUsage
                ),
                this.parent.analyticsFactoryProvider.get(),
                this.parent.analyticsFactoryProvider2.get(),
                this.parent.stripeApiProvider.get(),
                ThreeDs2ModuleProvider.provide(this.factory, this.application, this.args, this.parent.workContextProvider.get()),
                this.parent.workContextProvider.get(),
                this.lifecycleOwner,
                this.parent.isLiveMode
        );
    }
}
