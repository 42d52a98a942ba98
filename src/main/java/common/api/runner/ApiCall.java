package common.api.runner;

import com.google.android.gms.common.api.Api;

/**
 * One API's connection to Play services: the client that ApiCallRunner runs its requests against
 * and that DisconnectTask disconnects.
 */
public final class ApiCall {
    public final Api.Client client;

    public ApiCall(Api.Client client) {
        this.client = client;
    }
}
