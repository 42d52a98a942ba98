package network;

import http.ApiService;
import http.HttpEngine;

import kr.t_2;

import okhttp3.OkHttpClient;

import oq.y_2;

import time.Clock;

import wi.b0_2;

/**
 * Builds its own client from the engine's OkHttp configuration. The engine's client is left
 * without this header interceptor.
 */
public final class ApiClient extends ApiService {
    public final Clock settings;
    public final b0_2 tokenStore;

    public final OkHttpClient httpClient;
    public ApiClient(HttpEngine engine,
                     Clock settings,
                     b0_2 tokenStore) {
        this.settings = settings;
        this.tokenStore = tokenStore;
        // This instance is handed to the interceptor before the constructor returns, so the
        // interceptor must not read fields at construction time.
        this.httpClient = engine.okHttpClient.newBuilder()
                .addInterceptor(new HeaderInterceptor(this))
                .build();
    }
    // Version name up to the first "-".
    public static final String appVersion =
            (String) y_2.O(t_2.n1("6.73",
                    new String[]{"-"}, 0, 6));


}
