/*
 * Holds the three dependencies passed in at construction as public final fields, for use by the
 * language action classes such as LanguageSelectionHandler.
 */
package app.language.actions;

import kotlinx.coroutines.CoroutineDispatcher;

import account.DeleteAccountUseCase;

public final class LanguageActionParams {
    public final StripeKeyService settings;
    public final DeleteAccountUseCase analytics;
    /**
     * Despite its name, scope holds a CoroutineDispatcher, not a scope.
     */
    public final CoroutineDispatcher scope;

    public LanguageActionParams(
                               StripeKeyService settingsProvider,
                               DeleteAccountUseCase analyticsProvider,
                               CoroutineDispatcher scope
    ) {
        this.settings = settingsProvider;
        this.analytics = analyticsProvider;
        this.scope = scope;
    }
}
