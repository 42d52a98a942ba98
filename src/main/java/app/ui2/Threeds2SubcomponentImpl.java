/*
 * Builds the same threeds2.f_2 as ThreeDs2ComponentImpl, but from an AppComponent parent that
 * already holds a work context and an analytics factory as fields. The constructor only stores its
 * inputs. Each create() builds a new object graph.
 */
package app.ui2;

import android.app.Application;

import androidx.lifecycle.u0_2;

public final class Threeds2SubcomponentImpl implements ThreeDs2Component {
    public final AppComponent parent;
    public final com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args;
    public final ThreeDs2Module factory;
    public final Application application;
    public final u0_2 lifecycleOwner;

    public Threeds2SubcomponentImpl(AppComponent appComponent, ThreeDs2Module factory,
            com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args, u0_2 lifecycleOwner,
            Application application) {
        this.parent = appComponent;
        this.args = args;
        this.factory = factory;
        this.application = application;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public com.stripe.android.payments.core.authentication.threeds2.f_2 create() {
        AppComponent appComponent = parent;
        // Built first as a local because f_2 takes it as its second argument.
        // analyticsProvider.get() is called twice here and once more below.
        var stripeRepository = new com.stripe.android.networking.a_2(appComponent.context, appComponent.publishableKey, appComponent.workContext, appComponent.productUsage, appComponent.analyticsFactory, new mj.l_2(appComponent.analyticsProvider.get(), appComponent.workContext), appComponent.analyticsProvider.get());
        AppComponent appComponent2 = parent;
        // The same parent.analyticsFactory fills both factory slots instead of new
        // PaymentAnalyticsRequestFactory instances. parent.workContext is read directly each time,
        // including for ThreeDs2ModuleProvider.provide.
        return new com.stripe.android.payments.core.authentication.threeds2.f_2(args, stripeRepository, new mj.l_2(appComponent2.analyticsProvider.get(), appComponent2.workContext), parent.analyticsFactory, parent.analyticsFactoryProvider.get(), parent.analyticsFactoryProvider2.get(), parent.stripeApiProvider.get(), ThreeDs2ModuleProvider.provide(factory, application, args, parent.workContext), parent.workContext, lifecycleOwner, parent.isLiveMode);
    }
}
