/*
 * Declares the Retrofit call that posts a support-screen body to user/support, asks for JSON and
 * decodes the reply as a support-screen response.
 */
package app.support

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import tormevan.app.data.support.SupportScreenBody
import tormevan.app.data.support.SupportScreenResponse

internal interface SupportApi {
    @POST("user/support")
    @Headers("Accept: application/json")
    suspend fun submit(@Body body: SupportScreenBody): SupportScreenResponse
}
