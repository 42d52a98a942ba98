/*
 * Decides once per process how interface default methods are invoked through method handles and
 * which executor delivers callbacks. The static initializer picks VersionedInvoker on a VM named
 * Dalvik and the base class elsewhere. The constructor tries to open the private Lookup
 * constructor; when it cannot, invokeDefault falls back to MethodHandles.lookup. VersionedInvoker
 * posts callbacks to the main thread and refuses default-method calls below API 26.
 */
package app.network.coroutines;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class DefaultMethodInvoker {

    public static final DefaultMethodInvoker INSTANCE;
    public final boolean allowsHandles;
    public final Constructor<MethodHandles.Lookup> lookupConstructor;

    /**
     * In the base class, null means there is no dedicated callback executor.
     */
    public Executor callbackExecutor() {
        return null;
    }

    @IgnoreJRERequirement
    public Object invokeDefault(Class declaringClass, Object target, Method method, Object... args) throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
        // The Lookup, built for declaringClass when the private constructor is available, lets
        // unreflectSpecial target the default method itself. The resulting handle is bound to
        // target and then called with args.
        return (constructor != null ? (MethodHandles.Lookup) constructor.newInstance(new Object[]{declaringClass, -1}) : MethodHandles.lookup()).unreflectSpecial(method, declaringClass).bindTo(target).invokeWithArguments(args);
    }

    public static final class VersionedInvoker extends DefaultMethodInvoker {

        public VersionedInvoker() {
            // Method handles are allowed only from API 24 upward.
            super(Build.VERSION.SDK_INT >= 24);
        }

        @Override
        public final Executor callbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public final Object invokeDefault(Class declaringClass, Object target, Method method, Object... args) throws Throwable {
            // API 24 and 25 pass the constructor's check but still throw here.
            if (Build.VERSION.SDK_INT >= 26) {
                return super.invokeDefault(declaringClass, target, method, args);
            }
            throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
        }

        public static final class MainThreadExecutor implements Executor {
            public final Handler handler;

            public MainThreadExecutor() {
                // The handler is bound to the main looper, so every posted runnable runs on the
                // main thread.
                handler = new Handler(Looper.getMainLooper());
            }

            @Override
            public final void execute(Runnable r) {
                this.handler.post(r);
            }
        }
    }

    static {
        DefaultMethodInvoker defaultMethodInvoker;
        // Only a VM that reports its name as Dalvik gets the Android-specific invoker.
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            defaultMethodInvoker = new VersionedInvoker();
        } else {
            defaultMethodInvoker = new DefaultMethodInvoker(true);
        }
        INSTANCE = defaultMethodInvoker;
    }

    public DefaultMethodInvoker(boolean allowsHandles) {
        this.allowsHandles = allowsHandles;
        Constructor<MethodHandles.Lookup> constructor = null;
        if (allowsHandles) {
            // The private Lookup constructor grants the access needed to call interface default methods.
            try {
                constructor = MethodHandles.Lookup.class.getDeclaredConstructor(new Class[]{Class.class, Integer.TYPE});
                constructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException e) {
            }
        }
        // lookupConstructor stays null when handles are disallowed or the private constructor is
        // unavailable; invokeDefault then uses MethodHandles.lookup() instead.
        this.lookupConstructor = constructor;
    }
}
