/*
 * Declares paired start and stop callbacks for implementers to receive.
 */
package app.remote;

public interface Lifecycle {
    void onStart();
    void onStop();
}
