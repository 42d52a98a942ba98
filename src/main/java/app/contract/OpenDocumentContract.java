/*
 * Builds the document-picker intent from an array of MIME types and reads the picked document's
 * Uri back, giving null when the picker is cancelled or returns no intent.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

public final class OpenDocumentContract extends ActivityResultContract {

    public OpenDocumentContract() {}

    @Override
    public final Intent createIntent(Context context, Object input) {
        String[] mimeTypes = (String[]) input;

        // The wildcard type lets any file through, while the MIME_TYPES extra narrows the picker
        // to the given array.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT")
                .putExtra("android.intent.extra.MIME_TYPES", mimeTypes)
                .setType("*/*");
        return intent;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        String[] mimeTypes = (String[]) input;
        // Returning null means there is never an instant answer, so each launch opens the picker.
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Uri uri = null;
        // -1 is RESULT_OK; any other result yields no document.
        if (resultCode != -1) {
            intent = null;
        }
        return intent != null ? intent.getData() : uri;
    }
}
