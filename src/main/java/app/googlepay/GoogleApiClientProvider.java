/*
 * Provider that builds a GooglePayClient from two inputs: the environment in the launcher config's
 * field a and the context held by a ClientHelper. Each get reads both providers and copies the
 * environment's value into a WalletOptions builder. It then wraps the resulting options, together
 * with the helper's context, in a new client.
 */
package app.googlepay;

import config.ConfigProvider;

import javax.inject.Provider;

import payments.ClientHelper;
import payments.GooglePayEnvironment;

import wallet.GooglePayClient;
import wallet.Wallet;

public final class GoogleApiClientProvider implements Provider {
    public final Provider<com.stripe.android.googlepaylauncher.j_2.b_2> configProvider;

    public final Provider<ClientHelper> helperProvider;

    public GoogleApiClientProvider(Provider configProvider, ConfigProvider helperProvider) {
        this.configProvider = configProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        com.stripe.android.googlepaylauncher.j_2.b_2 config = configProvider.get();
        ClientHelper helper = helperProvider.get();
        GooglePayEnvironment environment = config.a;
        // A null helper throws NullPointerException here, before any options are built.
        helper.getClass();
        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(environment.value);
        // The options are built from the builder after its environment is set, so the environment
        // must be set first.
        Wallet.WalletOptions options = new Wallet.WalletOptions(builder);
        com.google.android.gms.common.api.a_2<Wallet.WalletOptions> api = Wallet.API;
        return new GooglePayClient(helper.context, options);
    }

}
