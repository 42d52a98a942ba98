/*
 * Component that turns the shared GooglePayComponentImpl, plus one set of launcher arguments and a
 * lifecycle owner, into a p_2 launcher. createLauncher pulls the client, tracker, b_2 object and
 * repository from the shared providers. It builds the connection info and the networking a_2
 * object anew on each call, reusing the work context, product usage and analytics factory that the
 * shared component stores as plain fields.
 */
package app.googlepay;

import androidx.lifecycle.u0_2;

import api.Connection;
import api.Repository;

public final class GooglePayLauncherProvider implements GooglePayLauncherComponent {
    public final GooglePayComponentImpl component;
    public final com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs;
    public final u0_2 lifecycleOwner;

    public GooglePayLauncherProvider(GooglePayComponentImpl component, com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs, u0_2 lifecycleOwner) {
        this.component = component;
        this.launcherArgs = launcherArgs;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final com.stripe.android.googlepaylauncher.p_2 createLauncher() {
        GooglePayComponentImpl component = this.component;
        // The key and account suppliers themselves are passed to Connection.Info and a_2, not
        // values read now. The repository provider is read twice: once wrapped with the work
        // context in a Repository, and once passed straight to a_2.
        return new com.stripe.android.googlepaylauncher.p_2(
                component.googlePayClientProvider.get(),
                new Connection.Info(
                        component.publishableKey,
                        component.stripeAccountId
                ), launcherArgs, new com.stripe.android.networking.a_2(
                component.context, component.publishableKey, component.workContext, component.productUsage, component.analyticsRequestFactory,
                new Repository(
                        component.stripeRepositoryProvider.get(),
                        component.workContext
                )
                , component.stripeRepositoryProvider.get()
        ),
                component.trackerProvider.get(),
                component.modelFilterProvider.get(),
                lifecycleOwner
        );
    }

}
