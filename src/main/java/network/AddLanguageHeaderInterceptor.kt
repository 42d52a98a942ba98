/*
 * Adds a Language header from the first profile emitted by the ApiClient's settings. It keeps the
 * original method and body, then sends the rebuilt request down the chain.
 */
package network

import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Request

internal class AddLanguageHeaderInterceptor(
    private val interceptor: ApiClient,
    private val builder: Request.Builder,
    private val request: Request,
    private val chain: Interceptor.Chain
) {
    suspend operator fun invoke(): okhttp3.Response {
        val profile = interceptor.settings.observe().first()
        builder.header("Language", profile.language)
        builder.method(request.method, request.body)
        return chain.proceed(builder.build())
    }
}
