package app.language.actions;

import mr.b0_2;

import network.DeleteAccountUseCase;

/**
 * Holds the collaborators a language action needs, passed as one object so the handler constructor
 * stays small.
 */
public final class LanguageActionParams {
    public final StripeKeyService settings;
    public final DeleteAccountUseCase analytics;
    public final b0_2 scope;

    public LanguageActionParams(
                               StripeKeyService settingsProvider,
                               DeleteAccountUseCase analyticsProvider,
                               sr.b_2 scope
    ) {
        this.settings = settingsProvider;
        this.analytics = analyticsProvider;
        this.scope = scope;
    }
}
