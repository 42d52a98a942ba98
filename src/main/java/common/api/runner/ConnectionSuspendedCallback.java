/*
 * Task queued after a remote service dies; when retried, it calls onConnectionSuspended with cause
 * 1, which resets the owner's connection and notifies its suspend handler.
 */
package common.api.runner;

public final class ConnectionSuspendedCallback extends BaseConnectionTask {
    public final ConnectionCallbacks runner;

    public ConnectionSuspendedCallback(ConnectionCallbacks connectionCallbacks, ConnectionListener connectionListener) {
        super(connectionListener);
        this.runner = connectionCallbacks;
    }

    @Override // apiclient.BaseConnectionTask
    public final void retryConnection() {
        this.runner.onConnectionSuspended(1);
    }
}
