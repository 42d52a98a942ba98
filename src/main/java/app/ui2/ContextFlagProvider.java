/*
 * Supplies, through get(), whatever cd.a_2.a returns for a Context read from the injected provider
 * on every call, so no result is kept between calls.
 */
package app.ui2;

import android.content.Context;

public final class ContextFlagProvider implements mq.a_2 {
    public final AppModule module;
    public final mq.a_2<Context> contextProvider;

    public ContextFlagProvider(AppModule appModule, mq.a_2<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // getClass() on a null module throws NullPointerException, so a missing module fails here
        // before cd.a_2.a runs.
        module.getClass();
        return cd.a_2.a(context);
    }
}
