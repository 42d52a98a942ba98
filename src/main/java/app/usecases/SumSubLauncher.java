/*
 * Suspend callback that receives a Sumsub value and, when it holds a usable access token, builds
 * and launches the SDK flow on the given activity and then calls onComplete. create stores the
 * incoming value in sumsubData, and invokeSuspend reads it from there. A null or blank token does
 * nothing, and onComplete is not called. Every Throwable, checked ones included, is rethrown
 * unchanged.
 */
package app.usecases;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import stubs.SumsubSdkStandIn;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.text.StringsKt;

import kotlin.Unit;

import tormevan.app.data.sumsub.Sumsub;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.usecases.LaunchSumSubUseCase$invoke$5", f = "LaunchSumSubUseCase.kt", l = {}, m = "invokeSuspend")
public final class SumSubLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object sumsubData;
    public final Activity activity;
    public final Function0<Unit> onComplete;

    public SumSubLauncher(Activity activity, Function0<Unit> onComplete, Continuation<? super SumSubLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SumSubLauncher launcher = new SumSubLauncher(activity, onComplete, (Continuation) continuation);
        // The value must be a Sumsub; invokeSuspend casts it without a check.
        launcher.sumsubData = value;
        return (Continuation) launcher;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((SumSubLauncher) (Object) create((Sumsub) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

            ResultKt.throwOnFailure(result);

            Object rawData = this.sumsubData;
            Sumsub data = (Sumsub) rawData;
            String accessToken = data.accessToken;
            // Example: null, "" and "   " all count as invalid, and only a token with a
            // non-whitespace character continues.
            boolean isInvalid = accessToken == null || StringsKt.isBlank(accessToken);

            if (!isInvalid) {
                Object proofingModule = new SumsubSdkStandIn.Prooface(0, 1, null);
                // The builder receives a one-element immutable list holding this module.
                List modules = Collections.singletonList(proofingModule);

                SumSubTokenExpirationHandler tokenExpirationHandler = new SumSubTokenExpirationHandler();

                SumsubSdkStandIn.Builder builder =
                        new SumsubSdkStandIn.Builder(activity)
                                .withAccessToken(data.accessToken, tokenExpirationHandler)
                                .withModules(modules);

                String localeTag = data.locale;
                // A null locale is replaced before use because the Locale constructor rejects
                // null.
                if (localeTag == null) {
                    localeTag = "";
                }

                // onComplete runs only after launch returns, and it is skipped if the build or
                // launch throws.
                builder.withLocale(new Locale(localeTag)).withDebug(false).build().launch();

                onComplete.invoke();
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Expiry callback passed to the builder together with the access token.
    public static final class SumSubTokenExpirationHandler implements SumsubSdkStandIn.TokenExpirationHandler {
        @Override
        public final String onTokenExpired() {
            return "";
        }

        public SumSubTokenExpirationHandler() {
        }
    }
}
