/*
 * OkHttp interceptor that stamps every request with a public key, the device OS, the OS release
 * and the app version. It then hands the builder, the original request and the chain to
 * AddLanguageHeaderInterceptor. That step runs inside runBlocking, and its Response becomes the
 * result of the interceptor.
 */
package network;

import android.os.Build;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final ApiClient client;

    public HeaderInterceptor(ApiClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            ApiClient apiClient = this.client;
            Request originalRequest = chain.request();
            // header() replaces any header with the same name that the incoming request already
            // carries.
            Request.Builder builder = chain.request().newBuilder();
            builder.header("App-Public-Key", "YOUR_APP_PUBLIC_KEY");
            builder.header("device-os", "ANDROID");
            String string = Build.VERSION.RELEASE;
            builder.header("device-os-version", string);
            builder.header("app-version", ApiClient.appVersion);

            AddLanguageHeaderInterceptor addLanguage = new AddLanguageHeaderInterceptor(
                    apiClient, builder, originalRequest, chain);
            // runBlocking holds the calling network thread until the language step finishes. Its
            // empty context means the work stays on this thread with no dispatcher switch.
            return BuildersKt.<Response>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> addLanguage.invoke(continuation));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the blocking call without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
