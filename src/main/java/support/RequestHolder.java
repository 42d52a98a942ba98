package support;

/**
 * The options of the request a latency report is made for.
 */
public final class RequestHolder {
    public final Object options;

    public RequestHolder(Object options) {
        this.options = options;
    }
}
