package app.network;

import android.content.Context;

import core.data.localization.LocalizationSourceProvider;

import fetch.Fetcher;

import account.DeleteAccountUseCase;

import common.Tracker;

import tracking.UserTracker;

/**
 * Exposes this module as a localization source; constructor dependencies are stored once and never
 * reassigned.
 */
public final class ServiceModule implements LocalizationSourceProvider {
    public final Context context;
    public final AppApi store;
    public final DeleteAccountUseCase dispatcher;
    public final Tracker pagingConfig;

    public ServiceModule(Context context, AppApi store, DeleteAccountUseCase dispatcher, UserTracker pagingConfig) {
        this.context = context;
        this.store = store;
        this.dispatcher = dispatcher;
        this.pagingConfig = pagingConfig;
    }

    /**
     * Builds a new Fetcher on every call, each with fresh call objects bound to this module and
     * sharing pagingConfig.
     */
    @Override
    public final Fetcher getSource() {
        return new Fetcher(new OpenAppCall(this, null), pagingConfig, null, new OpenAppTrackingCall(this, null), 4);
    }
}
