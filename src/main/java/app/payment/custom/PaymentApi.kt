/*
 * Declares the Retrofit endpoint that posts a form-encoded payment request to a per-provider path
 * and decodes the JSON reply into PaymentRequestResponse.
 */
package app.payment.custom

import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApi {
    @FormUrlEncoded
    @POST("user/{paymentProvider}/request/payment")
    @Headers("Accept: application/json")
    suspend fun requestPaymentUrl(
        @Path("paymentProvider") paymentProvider: String,
        @Field("amount") amount: Long?,
        @Field("payment_method_id") paymentMethodId: String
    ): PaymentRequestResponse
}
