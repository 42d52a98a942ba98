package app.network;

import android.content.Context;

import account.DeleteAccountUseCase;

import common.Tracker;

import tracking.UserTracker;

/**
 * Holds the same four dependencies as ServiceModule, set once in the constructor, with no
 * behaviour of its own.
 */
public final class CarSettings {
    public final Context context;
    public final AppApi store;
    public final DeleteAccountUseCase dispatcher;
    public final Tracker pagingConfig;

    public CarSettings(Context context, AppApi store, DeleteAccountUseCase dispatcher, UserTracker pagingConfig) {
        this.context = context;
        this.store = store;
        this.dispatcher = dispatcher;
        this.pagingConfig = pagingConfig;
    }
}
