/*
 * Retrofit endpoint that POSTs the api_version form field, asks for JSON and returns the raw
 * response body unparsed.
 */
package app.language.actions

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface StripeKeyService {
    @FormUrlEncoded
    @POST("user/stripe/key")
    @Headers("Accept: application/json")
    suspend fun fetchEphemeralKey(@Field("api_version") apiVersion: String): ResponseBody
}
