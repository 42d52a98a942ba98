/*
 * Asks for one runtime permission and reports the answer as a Boolean. Before launching, the
 * launcher asks getSynchronousResult, which answers true at once when the permission is already
 * held; otherwise createIntent wraps the permission in the request intent and parseResult reads
 * the grant results back.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

public final class RequestPermissionContract extends ActivityResultContract {

    public RequestPermissionContract() {}

    @Override
    public final Intent createIntent(Context context, Object input) {
        String permission = (String) input;
        // The permissions extra takes an array, so the single permission is wrapped in a
        // one-element array.
        String[] permissions = new String[1];
        permissions[0] = permission;

        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        return intent;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        String permission = (String) input;
        // Stays null when not granted, which makes the launcher send the request intent.
        ActivityResultContract.SynchronousResult result = null;
        // 0 means the permission is already granted.
        if (ContextCompat.checkSelfPermission(context, permission) == 0) {
            Boolean res = Boolean.TRUE;
            result = new ActivityResultContract.SynchronousResult<>(res);
        }
        return result;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Boolean result;

        // A cancelled result or a missing intent counts as denied; a missing grant array also
        // leaves granted false.
        if (intent != null && resultCode == -1) {
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            boolean granted = false;

            if (grantResults != null) {
                // Granted when any returned result equals 0.
                for (int grantResult : grantResults) {
                    if (grantResult == 0) {
                        granted = true;
                        break;
                    }
                }
            }
            result = granted;
        } else {
            result = Boolean.FALSE;
        }
        return result;
    }
}
