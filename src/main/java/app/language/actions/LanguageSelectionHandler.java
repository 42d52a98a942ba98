package app.language.actions;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Stripe's ephemeral key provider: fetches the customer's key (user/stripe/key) in a coroutine in the
 * given scope; the call returns before that work finishes.
 */
public final class LanguageSelectionHandler implements EphemeralKeyProvider {
    public final LanguageActionParams dependencies;
    public final CoroutineDispatcher scope;

    public LanguageSelectionHandler(LanguageActionParams dependencies,
                                   CoroutineDispatcher scope) {
        this.dependencies = dependencies;
        this.scope = scope;
    }

    @Override
    public final void createEphemeralKey(String code, EphemeralKeyUpdateListener onClosed) {
        // Launched on the IO dispatcher in a scope over the given one; the key request reports to
        // the listener on the main thread.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(this.scope),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> CreateEphemeralKeyContinuationKt.createEphemeralKey(this, code, onClosed, continuation)
        );
    }
}
