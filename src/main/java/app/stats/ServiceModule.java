package app.stats;

/**
 * The memory cache of decoded images that the image loader keeps; the stats collector reads its
 * size through the LRU implementation.
 */
public interface ServiceModule {
}
