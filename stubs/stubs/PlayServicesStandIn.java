// Stand-in for Google Play services' availability check (GoogleApiAvailability), which needs the
// Play services app on a device: here the app's Play-services features (location, maps) run on
// their own stand-ins, so services read as available unless a test's own call says otherwise.
package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesStandIn {

    private static volatile int status = ConnectionResult.SUCCESS;

    private PlayServicesStandIn() {
    }

    /** A test's own call: the status the check answers (a ConnectionResult code). */
    public static void setStatus(int connectionResult) {
        status = connectionResult;
    }

    public static int isGooglePlayServicesAvailable(android.content.Context context) {
        return status;
    }

    /** The library's own error dialog for a resolvable status. */
    public static Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
