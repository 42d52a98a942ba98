/*
 * Holds a timeout length in milliseconds; SelectRunnable passes the instance itself as a clause
 * object.
 */
package selects;

public final class TimeoutValue {
    public final long timeoutMillis;

    public TimeoutValue(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
