/*
 * Holds one ApiCall so DisconnectTask can reach its client.
 */
package common.api.runner;

public final class ApiCallWrapper {
    public final ApiCall apiCall;

    public ApiCallWrapper(ApiCall apiCall) {
        this.apiCall = apiCall;
    }
}
