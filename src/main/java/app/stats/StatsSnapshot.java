/*
 * Holds a fixed set of values handed to its constructor. Every field is public and final and is
 * set once, so a reader sees exactly what was passed in, with nothing recomputed later.
 */
package app.stats;

/**
 * The image-cache and decode counters as read at one moment, with the cache's size and limit.
 */
public final class StatsSnapshot {
    public final int maxSize;
    public final int size;
    public final long cacheHits;
    public final long cacheMisses;
    public final long totalBitmapTime;
    public final long totalOriginalBytes;
    public final long totalDownloadedBytes;
    /**
     * The averages are stored as passed in; nothing here derives them from the totals and counts,
     * or checks them against those, so a count of zero has no effect on them.
     */
    public final long averageBitmapTime;
    public final long averageOriginalBytes;
    public final long averageDownloadedBytes;
    public final int bitmapCount;
    public final int originalBytesCount;
    public final int downloadCount;
    public final long timeStamp;

    /**
     * The parameters come in the same order as the fields. Neighbouring arguments of the same type
     * can be swapped without any compile error.
     */
    public StatsSnapshot(int maxSize, int size, long cacheHits, long cacheMisses, long totalBitmapTime,
            long totalOriginalBytes, long totalDownloadedBytes, long averageBitmapTime,
            long averageOriginalBytes, long averageDownloadedBytes, int bitmapCount,
            int originalBytesCount, int downloadCount, long timeStamp) {
        this.maxSize = maxSize;
        this.size = size;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
        this.totalBitmapTime = totalBitmapTime;
        this.totalOriginalBytes = totalOriginalBytes;
        this.totalDownloadedBytes = totalDownloadedBytes;
        this.averageBitmapTime = averageBitmapTime;
        this.averageOriginalBytes = averageOriginalBytes;
        this.averageDownloadedBytes = averageDownloadedBytes;
        this.bitmapCount = bitmapCount;
        this.originalBytesCount = originalBytesCount;
        this.downloadCount = downloadCount;
        this.timeStamp = timeStamp;
    }
}
