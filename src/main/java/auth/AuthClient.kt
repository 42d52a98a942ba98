package auth

import app.data.preferences.PreferencesRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

/**
 * The HTTP client the rider API is called with: every request carries the stored access token as
 * its bearer, and a 401 answer to a request that carried one is met by one token refresh
 * (GET user/token/refresh with the old token as bearer) and a retry with the new token. When the
 * refresh is refused too, the token is dropped and the 401 reaches the caller.
 */
class AuthClient(
    private val tokenStore: TokenStore,
    private val authStore: PreferencesRepository,
    client: OkHttpClient,
) {

    @JvmField
    val okHttpClient: OkHttpClient = client.newBuilder()
        .addInterceptor(Interceptor { chain -> chain.proceed(withToken(chain.request(), tokenStore.accessToken())) })
        .authenticator(TokenRefresh(client))
        .build()

    private fun withToken(request: Request, token: String?): Request =
        if (token.isNullOrEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build()

    private inner class TokenRefresh(private val client: OkHttpClient) : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            val expired = response.request.header("Authorization")?.removePrefix("Bearer ") ?: return null
            // A retried request that fails again is not refreshed a second time.
            if (response.priorResponse != null) return null
            synchronized(this) {
                // Another request may have refreshed the token meanwhile.
                val current = tokenStore.accessToken()
                if (current != null && current != expired) return withToken(response.request, current)
                val refresh = Request.Builder()
                    .url(System.getProperty("rider.api.url", "https://app.service.example/api/v1/") + "user/token/refresh")
                    .header("Accept", "application/json")
                    .header("Authorization", "Bearer $expired")
                    .build()
                val token = client.newCall(refresh).execute().use { answer ->
                    if (answer.isSuccessful) JSONObject(answer.body!!.string()).optString("token") else null
                }
                if (token.isNullOrEmpty()) {
                    runBlocking { authStore.removeAccessToken() }
                    return null
                }
                tokenStore.save(token)
                return withToken(response.request, token)
            }
        }
    }
}
