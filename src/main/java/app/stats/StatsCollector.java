/*
 * Counts cache hits and misses and keeps running totals and averages for original byte counts,
 * downloaded byte counts and bitmap times, all updated on a dedicated background thread. Callers
 * send messages to handler, and StatsHandler switches on msg.what: 0 is a hit, 1 a miss, 2
 * original bytes in arg1, 3 downloaded bytes in arg1 and 4 a Long time in obj. snapshot copies
 * these fields, together with the memory cache's max size and current size, into a StatsSnapshot
 * stamped with the current time.
 */
package app.stats;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class StatsCollector {
    public final ServiceModule cache;
    public final StatsHandler handler;
    /**
     * These counters are written only by StatsHandler on the stats thread. snapshot reads them,
     * without locking, from whatever thread calls it.
     */
    public long cacheHits;
    public long cacheMisses;
    public int bitmapCount;
    public int downloadCount;
    public int originalBytesCount;
    public long totalBitmapTime;
    public long totalOriginalBytes;
    public long totalDownloadedBytes;
    /**
     * Each average is its total divided by its own count, recomputed on every sample with integer
     * division. For example, downloads of 100 and 51 bytes give 151 / 2 = 75.
     */
    public long averageBitmapTime;
    public long averageOriginalBytes;
    public long averageDownloadedBytes;

    public StatsCollector(ServiceModule cache) {
        this.cache = cache;
        // Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND.
        HandlerThread statsThread = new HandlerThread("Picasso-Stats", 10);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet alive.
        statsThread.start();
        Looper looper = statsThread.getLooper();
        StringBuilder keyBuilder = TextBuffer.builder;
        Handler snapshotHandler = new SnapshotHandler(looper);
        Message message = snapshotHandler.obtainMessage();
        // A SnapshotHandler on the same looper receives one empty message after a one-second
        // delay.
        snapshotHandler.sendMessageDelayed(message, 1_000L);
        // Shares the looper, so all stat updates run one at a time on the stats thread.
        this.handler = new StatsHandler(statsThread.getLooper(), this);
    }

    public final StatsSnapshot snapshot() {
        // The cast means any ServiceModule other than an LruMemoryCache throws ClassCastException
        // here.
        LruMemoryCache memoryCache = (LruMemoryCache) cache;
        return new StatsSnapshot(memoryCache.lruCache.maxSize(), memoryCache.lruCache.size(), cacheHits, cacheMisses, totalBitmapTime, totalOriginalBytes, totalDownloadedBytes, averageBitmapTime, averageOriginalBytes, averageDownloadedBytes, bitmapCount, originalBytesCount, downloadCount, System.currentTimeMillis());
    }

    public static final class StatsHandler extends Handler {
        public final StatsCollector collector;

        public StatsHandler(Looper looper, StatsCollector collector) {
            super(looper);
            this.collector = collector;
        }

        @Override
        public final void handleMessage(Message msg) {
            StatsCollector statsCollector;
            int bytes;
            // Codes 0 to 4 each update one statistic. Any other code is posted to the main thread,
            // so its AssertionError is thrown there instead of on the stats thread.
            switch (msg.what) {
                case 0:
                    statsCollector = this.collector;
                    statsCollector.cacheHits += 1L;
                    break;
                case 1:
                    statsCollector = this.collector;
                    statsCollector.cacheMisses += 1L;
                    break;
                case 2:
                    statsCollector = this.collector;
                    bytes = msg.arg1;
                    statsCollector.originalBytesCount++;
                    statsCollector.totalOriginalBytes += (long) bytes;
                    // originalBytesCount is incremented before the division, so the divisor is at
                    // least 1.
                    statsCollector.averageOriginalBytes = statsCollector.totalOriginalBytes / (long) statsCollector.originalBytesCount;
                    break;
                case 3:
                    statsCollector = this.collector;
                    statsCollector.downloadCount++;
                    statsCollector.totalDownloadedBytes += (long) msg.arg1;
                    statsCollector.averageDownloadedBytes = statsCollector.totalDownloadedBytes / (long) statsCollector.downloadCount;
                    break;
                case 4:
                    statsCollector = this.collector;
                    statsCollector.bitmapCount++;
                    // obj must be a non-null Long. Anything else throws on the stats thread when
                    // it is cast or unboxed.
                    statsCollector.totalBitmapTime += (Long) msg.obj;
                    statsCollector.averageBitmapTime = statsCollector.totalBitmapTime / (long) statsCollector.bitmapCount;
                    break;
                default:
                    Utils.MAIN_THREAD.post(new UnhandledStatsMessage(msg));
            }
        }

        public static final class UnhandledStatsMessage implements Runnable {
            public final Message message;

            public UnhandledStatsMessage(Message message) {
                this.message = message;
            }

            @Override
            public final void run() {
                // The code is appended without a space; for example, what = 7 gives "Unhandled
                // stats message.7".
                throw new AssertionError("Unhandled stats message." + this.message.what);
            }
        }
    }
}
