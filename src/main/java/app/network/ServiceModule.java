/*
 * Holds a context, an AppApi, a DeleteAccountUseCase and a dispatcher, and serves as a
 * LocalizationSourceProvider. Each getSource call builds a new Fetcher from an OpenAppCall and an
 * OpenAppTrackingCall, both given this module, plus the stored dispatcher and a null third
 * argument. Nothing is cached between calls.
 */
package app.network;

import android.content.Context;

import core.data.localization.LocalizationSourceProvider;

import fetch.Fetcher;

import account.DeleteAccountUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ServiceModule implements LocalizationSourceProvider {
    public final Context context;
    public final AppApi api;
    public final DeleteAccountUseCase deleteAccountUseCase;
    public final CoroutineDispatcher pagingConfig;

    public ServiceModule(Context context, AppApi store, DeleteAccountUseCase dispatcher, CoroutineDispatcher pagingConfig) {
        this.context = context;
        this.api = store;
        this.deleteAccountUseCase = dispatcher;
        this.pagingConfig = pagingConfig;
    }

    @Override
    public final Fetcher getSource() {
        return new Fetcher(new OpenAppCall(this), pagingConfig, null, new OpenAppTrackingCall(this));
    }
}
