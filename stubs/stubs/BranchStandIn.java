// Stand-in for Branch's deep link SDK (io.branch.referral, not served here, and it needs Branch's
// servers to resolve a link): the calls the app makes (getAutoInstance, sessionBuilder(activity)
// .withCallback(..).withData(uri).init() / .reInit()). A link a test opens is resolved from the
// parameters the test gave for it; a link nobody gave resolves to no parameters.
package stubs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BranchStandIn {

    /** What a finished session hands back: the link's parameters, or an error message. */
    public interface InitListener {
        void onInitFinished(JSONObject referringParams, String error);
    }

    private static BranchStandIn instance;
    private static final Map<String, JSONObject> links = new HashMap<>();

    public final Context context;

    private BranchStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The single instance, created on first call. */
    public static synchronized BranchStandIn getAutoInstance(Context context) {
        if (instance == null) {
            instance = new BranchStandIn(context);
        }
        return instance;
    }

    /** A test's own call: the parameters the link resolves to. */
    public static synchronized void setLink(Uri link, JSONObject params) {
        links.put(link.toString(), params);
    }

    public static SessionBuilder sessionBuilder(Activity activity) {
        return new SessionBuilder(activity);
    }

    public static final class SessionBuilder {
        private final Activity activity;
        private InitListener callback;
        private Uri data;

        SessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public SessionBuilder withCallback(InitListener callback) {
            this.callback = callback;
            return this;
        }

        public SessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Starts the session for the link given with withData. */
        public void init() {
            finish(data);
        }

        /** Starts the session again for the activity's current intent (a new link while running). */
        public void reInit() {
            finish(activity.getIntent() == null ? null : activity.getIntent().getData());
        }

        private void finish(Uri link) {
            if (callback == null) {
                return;
            }
            JSONObject params;
            synchronized (BranchStandIn.class) {
                params = link == null ? null : links.get(link.toString());
            }
            callback.onInitFinished(params == null ? new JSONObject() : params, null);
        }
    }
}
