/*
 * Disconnects the client of a wrapped ApiCall, with a reason built from the client's class name,
 * such as "pkg.MyClient disconnecting because it was signed out."
 */
package common.api.runner;

public final class DisconnectTask implements Runnable {
	public final ApiCallWrapper holder;

	public DisconnectTask(ApiCallWrapper apiCallWrapper) {
		this.holder = apiCallWrapper;
	}

	@Override
	public final void run() {
		ApiCallWrapper wrapper = this.holder;
		com.google.android.gms.common.api.Api.Client apiClient = wrapper.apiCall.client;

		String name = apiClient.getClass().getName();
		apiClient.disconnect(name.concat(" disconnecting because it was signed out."));
	}
}
