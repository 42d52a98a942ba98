/*
 * Runs one pending API request against a connected client and turns each failure it can hit into a
 * Status handed back to that request. execute is the entry point. Remote errors become a Status
 * built on the spot, and runtime errors go through onException. storeResult records the request in
 * a shared result map and then attaches a ResultCallback.
 */
package common.api.runner;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import requests.ApiRequest;

public final class ApiCallRunner extends ApiCallTask {
    public final com.google.android.gms.common.api.internal.a_2 pending;

    public ApiCallRunner(ApiRequest request) {
        super(1);
        this.pending = request;
    }

    @Override
    public final void onFailure(Status status) {
        // An IllegalStateException from n is logged and swallowed here, so reporting a failure
        // does not throw it back to the caller.
        try {
            this.pending.n(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        StringBuilder sb = new StringBuilder();
        sb.append(runtimeException.getClass().getSimpleName());
        sb.append(": ");
        sb.append(runtimeException.getLocalizedMessage());
        // The message is the class name, a colon, then the message: an IllegalArgumentException
        // with message "bad" gives "IllegalArgumentException: bad", and a null message appends
        // "null".
        Status status = new Status(10, sb.toString());
        try {
            this.pending.n(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void execute(ApiCall apiCall) throws DeadObjectException {
        try {
            com.google.android.gms.common.api.internal.a_2 call = this.pending;
            com.google.android.gms.common.api.a_2.e_2 client = apiCall.client;
            // Dereferencing the request makes a null one throw NullPointerException here, which
            // the outer RuntimeException catch routes to onException.
            call.getClass();
            try {
                call.m(client);
            } catch (DeadObjectException e) {
                call.n(new Status(8, null, e.getLocalizedMessage()));
                // A DeadObjectException is reported and then rethrown so the caller learns the
                // remote process is gone, while other RemoteExceptions are only reported.
                throw e;
            } catch (RemoteException e2) {
                call.n(new Status(8, null, e2.getLocalizedMessage()));
            }
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    @Override
    public final void storeResult(ResultHolder resultHolder, boolean status) {
        Map results = resultHolder.results;
        com.google.android.gms.common.api.internal.a_2 call = this.pending;
        // The request is put in the holder's map before the callback is attached through b.
        results.put(call, status);
        call.b(new ResultCallback(resultHolder, call));
    }
}
