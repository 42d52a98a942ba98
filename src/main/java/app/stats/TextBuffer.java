package app.stats;

/**
 * The one builder that request keys are put together in; it is only used on the main thread, so
 * it is shared rather than made anew for every key.
 */
public final class TextBuffer {
    public static final StringBuilder builder = new StringBuilder();

    private TextBuffer() {
    }
}
