/*
 * Builds a p_2 launcher from the shared GooglePayRootComponent plus this instance's launcher
 * arguments and lifecycle owner. Unlike GooglePayLauncherProvider, it creates a new
 * PaymentAnalyticsRequestFactory from the context, key supplier and product usage on every call
 * instead of reusing a stored one. It also takes the work context from a provider rather than from
 * a field.
 */
package app.googlepay;

import androidx.lifecycle.u0_2;

import api.Connection;
import api.Repository;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

public final class GooglePayRootLauncherProvider implements GooglePayLauncherComponent {
    public final com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs;
    public final u0_2 lifecycleOwner;
    public final GooglePayRootComponent rootComponent;

    public GooglePayRootLauncherProvider(GooglePayRootComponent rootComponent, com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs, u0_2 lifecycleOwner) {
        this.rootComponent = rootComponent;
        this.launcherArgs = launcherArgs;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final com.stripe.android.googlepaylauncher.p_2 createLauncher() {
        // All dependencies come from the root component except launcherArgs and lifecycleOwner,
        // which stay fixed for this component.
        GooglePayRootComponent component = this.rootComponent;
        Object creator = Connection.Info.CREATOR;
        // The work context provider and the repository provider are each read twice here: once
        // inside the Repository wrapper and once as direct arguments to a_2.
        return new com.stripe.android.googlepaylauncher.p_2(
                component.googlePayClientProvider.get(),
                new Connection.Info(
                        component.publishableKey, component.stripeAccountId
                ),
                this.launcherArgs,
                new com.stripe.android.networking.a_2(
                        component.context,
                        component.publishableKey,
                        component.workContextProvider.get(),
                        component.productUsage,
                        new PaymentAnalyticsRequestFactory(component.context, component.publishableKey, component.productUsage),
                        new Repository(component.stripeRepositoryProvider.get(),
                                component.workContextProvider.get()),
                        component.stripeRepositoryProvider.get()
                ),
                component.trackerProvider.get(),
                component.modelFilterProvider.get(),
                lifecycleOwner
        );
    }

}
