/*
 * An immutable bundle of the support screen's dependencies: a SupportApi in config, a
 * DeleteAccountUseCase in session and a CoroutineDispatcher in scope.
 */
package app.support;

import account.DeleteAccountUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SupportScreenArgs {
    public final SupportApi config;
    public final DeleteAccountUseCase session;
    public final CoroutineDispatcher scope;

    public SupportScreenArgs(SupportApi config, DeleteAccountUseCase session, CoroutineDispatcher scope) {
        this.config = config;
        this.session = session;
        this.scope = scope;
    }
}
