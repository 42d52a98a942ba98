/*
 * Retrofit interface for the access-token GET; a null verification id is left out of the query
 * string.
 */
package app.request

import tormevan.app.data.sumsub.Sumsub

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SumsubApi {
    @GET("user/sumsub/access/token")
    @Headers("Accept: application/json")
    suspend fun getSumsubAccessToken(@Query("user_verification_id") userVerificationId: String?): Sumsub
}
