/*
 * Holds a context, an AppApi, a DeleteAccountUseCase and a coroutine dispatcher, all set once in
 * the constructor as public final fields; it has no behavior of its own.
 */
package app.network;

import android.content.Context;

import account.DeleteAccountUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CarSettings {
    public final Context context;
    public final AppApi api;
    public final DeleteAccountUseCase deleteAccountUseCase;
    public final CoroutineDispatcher pagingConfig;

    public CarSettings(Context context, AppApi store, DeleteAccountUseCase dispatcher, CoroutineDispatcher pagingConfig) {
        this.context = context;
        this.api = store;
        this.deleteAccountUseCase = dispatcher;
        this.pagingConfig = pagingConfig;
    }
}
