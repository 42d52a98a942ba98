package app.stats;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handles of the image loader.
 */
public final class Utils {
    /** Runs posted work on the main thread. */
    public static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    private Utils() {
    }
}
