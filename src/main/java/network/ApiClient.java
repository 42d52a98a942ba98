/*
 * Builds the HTTP client used for API calls by deriving it from the auth client's OkHttpClient and
 * adding a HeaderInterceptor that points back to this ApiClient. The settings repository and the
 * Moshi instance are kept as fields.
 */
package network;

import auth.AuthClient;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import preferences.AppPreferencesRepository;

public final class ApiClient {
    public final AppPreferencesRepository settings;
    public final Moshi moshi;

    public final OkHttpClient httpClient;
    public ApiClient(AuthClient engine,
                     AppPreferencesRepository settings,
                     Moshi moshi) {
        this.settings = settings;
        this.moshi = moshi;
        // newBuilder leaves the auth client's own OkHttpClient unchanged, so only requests sent
        // through httpClient get the extra headers.
        this.httpClient = engine.okHttpClient.newBuilder()
                .addInterceptor(new HeaderInterceptor(this))
                .build();
    }
    // Version name up to the first "-".
    public static final String appVersion = "6.73".split("-")[0];


}
