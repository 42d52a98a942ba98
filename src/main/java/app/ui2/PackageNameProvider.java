/*
 * Each get() call reads a Context from the injected provider and returns a new sl.a_2 holding that
 * Context's package name, so no result is kept between calls.
 */
package app.ui2;

import android.content.Context;

public final class PackageNameProvider implements mq.a_2 {
    public final AppModule module;
    public final mq.a_2<Context> contextProvider;

    public PackageNameProvider(AppModule module, mq.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        module.getClass();
        return new sl.a_2(context.getPackageName());
    }
}
