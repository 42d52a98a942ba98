package app.stats;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded images, keyed by request key and bounded by the bytes the images hold;
 * the least recently used image leaves first.
 */
public final class LruMemoryCache implements ServiceModule {
    public final LruCache<String, Bitmap> lruCache;

    public LruMemoryCache(int maxSizeBytes) {
        this.lruCache = new LruCache<String, Bitmap>(maxSizeBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getAllocationByteCount();
            }
        };
    }
}
