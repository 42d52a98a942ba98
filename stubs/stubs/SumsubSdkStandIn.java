// Stand-in for the identity-verification provider's mobile SDK (SNSMobileSDK with its face-proofing module), which needs the provider's servers and its own screens: a launch reviews the applicant behind the access token on the rider-API stand-in.
package stubs;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The calls app/usecases/SumSubLauncher makes: {@code new Builder(activity).withAccessToken(token,
 * handler).withModules(modules).withLocale(locale).withDebug(false).build().launch()}. A launch
 * stands for the rider sending their documents: the applicant behind the token (one the rider API
 * issued through user/sumsub/access/token) gets the review answer, approved unless a test's own
 * call to {@link #setReviewApproved} says rejected, and the rider API hears of it. A token the
 * rider API does not know is asked anew from the token expiration handler; when that one is
 * unknown too, the launch fails and nothing is reviewed.
 */
public final class SumsubSdkStandIn {
    private SumsubSdkStandIn() {
    }

    /** Asked for a fresh access token when the one given has expired. */
    public interface TokenExpirationHandler {
        String onTokenExpired();
    }

    /** The face-proofing module (the arguments are those of the SDK's Kotlin default constructor). */
    public static final class Prooface {
        public Prooface(int flags, int mask, Object marker) {
        }
    }

    /** One launch: the token used, the locale, and its status: Approved, Rejected or Failed. */
    public static final class Launch {
        public final String accessToken;
        public final Locale locale;
        public final String status;

        Launch(String accessToken, Locale locale, String status) {
            this.accessToken = accessToken;
            this.locale = locale;
            this.status = status;
        }
    }

    private static final List<Launch> LAUNCHES = new ArrayList<>();
    private static boolean reviewApproved = true;
    private static boolean reviewHeld;

    /** The review answer of the next launches (default approved). */
    public static synchronized void setReviewApproved(boolean approved) {
        reviewApproved = approved;
    }

    /**
     * Whether the next launches' documents wait for review (status Pending): the rider API stand-in
     * then holds them unreviewed until a test's own call to {@link RiderApiStandIn#reviewApplicant}.
     */
    public static synchronized void holdReview(boolean held) {
        reviewHeld = held;
    }

    /** Every launch since the last reset, oldest first. */
    public static synchronized List<Launch> launches() {
        return Collections.unmodifiableList(new ArrayList<>(LAUNCHES));
    }

    public static synchronized void reset() {
        LAUNCHES.clear();
        reviewApproved = true;
        reviewHeld = false;
    }

    public static final class Builder {
        private final Activity activity;
        private String accessToken;
        private TokenExpirationHandler expirationHandler;
        private Locale locale = Locale.getDefault();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withAccessToken(String accessToken, TokenExpirationHandler expirationHandler) {
            this.accessToken = accessToken;
            this.expirationHandler = expirationHandler;
            return this;
        }

        public Builder withModules(List<?> modules) {
            return this;
        }

        public Builder withLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder withDebug(boolean debug) {
            return this;
        }

        public SumsubSdkStandIn.Sdk build() {
            if (activity == null || accessToken == null) throw new IllegalStateException("activity and access token are required");
            return new Sdk(this);
        }
    }

    /** Sends the documents behind the token to the rider API stand-in, reviewed at once unless held. */
    private static boolean send(String token, boolean held, boolean approved) {
        return held ? RiderApiStandIn.documentsSent(token) : RiderApiStandIn.reviewApplicant(token, approved);
    }

    public static final class Sdk {
        private final Builder builder;

        Sdk(Builder builder) {
            this.builder = builder;
        }

        public void launch() {
            synchronized (SumsubSdkStandIn.class) {
                String token = builder.accessToken;
                boolean approved = reviewApproved;
                boolean held = reviewHeld;
                if (!send(token, held, approved) && builder.expirationHandler != null) {
                    token = builder.expirationHandler.onTokenExpired();
                    if (!send(token, held, approved)) token = null;
                }
                String status = token == null ? "Failed" : held ? "Pending" : approved ? "Approved" : "Rejected";
                LAUNCHES.add(new Launch(token == null ? builder.accessToken : token, builder.locale, status));
            }
        }
    }
}
