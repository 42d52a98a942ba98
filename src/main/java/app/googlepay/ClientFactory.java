/*
 * Provider that builds a new AppComponent on each get from a Context and a StripeRepository pulled
 * from its two injected providers. The module only has to be non-null; it takes no other part in
 * building the result.
 */
package app.googlepay;

import android.content.Context;

import javax.inject.Provider;

import repository.StripeRepository;

import support.ModuleHolder;

public final class ClientFactory implements Provider {
    public final ModuleHolder module;
    public final Provider<Context> contextProvider;
    public final Provider<StripeRepository> stripeRepositoryProvider;

    public ClientFactory(ModuleHolder module, Provider<Context> contextProvider, Provider<StripeRepository> stripeRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stripeRepositoryProvider = stripeRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Both providers are asked again on every get, so each call returns a separate
        // AppComponent.
        Context context = contextProvider.get();
        StripeRepository stripeRepository = stripeRepositoryProvider.get();
        // getClass() is called only so that a null module throws NullPointerException here.
        module.getClass();
        return new AppComponent(context, stripeRepository);
    }
}
