package app.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps a background looper busy with an empty message about once a second, so the last message
 * the thread handled is let go and does not hold on to what it carried.
 */
public final class SnapshotHandler extends Handler {
    public SnapshotHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        sendMessageDelayed(obtainMessage(), 1_000L);
    }
}
