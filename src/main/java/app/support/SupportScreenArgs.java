package app.support;

import app.account.DeleteAccountUseCase;

import mr.b0_2;

/**
 * Holds the support API, the delete-account use case and a scope in final fields set only by the
 * constructor.
 */
public final class SupportScreenArgs {
    public final SupportApi config;
    public final DeleteAccountUseCase session;
    public final b0_2 scope;

    public SupportScreenArgs(SupportApi config, DeleteAccountUseCase session, sr.b_2 scope) {
        this.config = config;
        this.session = session;
        this.scope = scope;
    }
}
