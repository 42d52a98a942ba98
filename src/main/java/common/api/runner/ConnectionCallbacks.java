/*
 * Bridges connection events from the listener interface to a ConnectionOwner, driving its reset,
 * its suspend handler, its client state and its map of failed connections. executeTask registers a
 * call with the owner's pending calls, finds the client for the call's key and runs the call. A
 * dead remote service becomes a queued ConnectionSuspendedCallback.
 */
package common.api.runner;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import availability.ConnectionOutcome;

import checks.Checks;

import com.google.android.gms.common.api.Status;

public final class ConnectionCallbacks implements ConnectionListener {
    public final ConnectionOwner owner;

    public ConnectionCallbacks(ConnectionOwner connectionOwner) {
        this.owner = connectionOwner;
    }

    @Override // apiclient.ConnectionListener
    public final void onConnected(Bundle bundle) {
    }

    @Override // apiclient.ConnectionListener
    public final void onConnectionSuspended(int i) {
        ConnectionOwner connectionOwner = this.owner;
        // The connection is reset before the suspend handler hears of it, with the cause code and
        // false.
        connectionOwner.resetConnection();
        connectionOwner.suspendHandler.onSuspended(i, false);
    }

    @Override // apiclient.ConnectionListener
    public final boolean canRetry() {
        ConnectionOwner connectionOwner = this.owner;
        connectionOwner.client.getClass();
        connectionOwner.resetConnection();
        // After the reset, a retry is always allowed.
        return true;
    }

    @Override // apiclient.ConnectionListener
    public final com.google.android.gms.common.api.internal.a_2 executeTask(com.google.android.gms.common.api.internal.a_2 call) {
        ConnectionOwner connectionOwner = this.owner;
        try {
            ApiClientState clientState = connectionOwner.client;
            PendingCalls pendingCalls = clientState.pendingCalls;
            // The call is tracked and given the result listener before any check, so it stays
            // registered even when it is failed below.
            pendingCalls.calls.add(call);
            call.e.set(pendingCalls.resultListener);
            com.google.android.gms.common.api.a_2.f_2 key = call.m;
            com.google.android.gms.common.api.a_2.e_2 client = (com.google.android.gms.common.api.a_2.e_2) clientState.clients.get(key);

            Checks.checkNotNull(client, "Appropriate Api was not requested.");
            // If the client returns false from a() and its key is in failedConnections, the call
            // gets Status 17 and is returned without running.
            if (!client.a()) {
                if (connectionOwner.failedConnections.containsKey(key)) {
                    call.n(new Status(17, null));
                    return call;
                }
            }

            try {
                call.m(client);
            } catch (DeadObjectException e) {
                call.n(new Status(8, null, e.getLocalizedMessage()));
                // Rethrown after the call is told of the failure, so the outer catch can schedule
                // the suspension task.
                throw e;
            } catch (RemoteException e2) {
                call.n(new Status(8, null, e2.getLocalizedMessage()));
            }
        } catch (DeadObjectException unused) {
            // The remote service died; treat it as a suspended connection.
            connectionOwner.submitTask(new ConnectionSuspendedCallback(this, this));
        }
        // Every path returns the same call that was passed in.
        return call;
    }

    @Override public void onReconnect() {}
    @Override public void onSignOutComplete(ConnectionOutcome result, com.google.android.gms.common.api.a_2 api, boolean z) {}
    @Override public void onPause() {}
}
