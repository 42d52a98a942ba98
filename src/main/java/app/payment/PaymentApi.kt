/*
 * Declares the payment and corporate-account HTTP endpoints as Retrofit suspend functions, so each
 * call suspends until the response arrives and is converted to the declared return type, and a
 * non-2xx status surfaces as an HttpException instead of a value. Seven methods post a typed body
 * object, fetchTopupOptions uses a GET query, and the three Stripe-charge methods send
 * form-encoded fields to one shared path. The repository extension functions in this package reach
 * these methods through their api field.
 */
package app.payment

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.payment.ConfirmPaymentIntentResponse
import tormevan.app.data.payment.CorporateAccountBody
import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.DalleTecBody
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.data.payment.DeleteCorporateAccountBody
import tormevan.app.data.payment.DeleteCorporateAccountResponse
import tormevan.app.data.payment.DeletePaymentMethodBody
import tormevan.app.data.payment.DeletePaymentMethodResponse
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.payment.PaymentMethodsBody
import tormevan.app.data.payment.PaymentMethodsResponse
import tormevan.app.data.payment.SaveCorporateAccountBody
import tormevan.app.data.payment.SaveCorporateAccountResponse
import tormevan.app.data.payment.SetPaymentMethodAsSelectedBody
import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse
import tormevan.app.data.payment.StripeChargeResponse
import tormevan.app.data.payment.WalletResponse

/**
 * Payment-related APIs
 */
interface PaymentApi {
    /** topup options */
    @GET("user/topup/options")
    @Headers("Accept: application/json")
    suspend fun fetchTopupOptions(
        @Query("flow") flow: String,
    ): WalletResponse

    /**
     * The body object is serialized by the converter the Retrofit instance was built with, and it
     * is the only data sent besides the Accept header.
     */
    @Headers("Accept: application/json")
    @POST("user/payment/methods")
    suspend fun fetchPaymentMethods(
        @Body body: PaymentMethodsBody,
    ): PaymentMethodsResponse

    @Headers("Accept: application/json")
    @POST("user/payment/methods/detach")
    suspend fun detachPaymentMethod(
        @Body body: DeletePaymentMethodBody,
    ): DeletePaymentMethodResponse

    @Headers("Accept: application/json")
    @POST("user/payment/methods/default")
    suspend fun setDefaultPaymentMethod(
        @Body body: SetPaymentMethodAsSelectedBody,
    ): SetPaymentMethodAsSelectedResponse

    /**
     * Posts a DalleTecBody to the plural corporate accounts path, unlike createCorporateAccount,
     * which uses the singular account path.
     */
    @Headers("Accept: application/json")
    @POST("user/corporate/accounts")
    suspend fun fetchDalleTec(
        @Body body: DalleTecBody,
    ): DalleTecResponse

    @Headers("Accept: application/json")
    @POST("user/corporate/account")
    suspend fun createCorporateAccount(
        @Body body: CorporateAccountBody,
    ): CorporateAccountResponse

    @Headers("Accept: application/json")
    @POST("user/corporate/account/delete")
    suspend fun deleteCorporateAccount(
        @Body body: DeleteCorporateAccountBody,
    ): DeleteCorporateAccountResponse

    @Headers("Accept: application/json")
    @POST("user/corporate/account/save")
    suspend fun saveCorporateAccount(
        @Body body: SaveCorporateAccountBody,
    ): SaveCorporateAccountResponse

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/stripe/charge")
    suspend fun createStripeCharge(
        @Field(value = "amount") amount: Long,
        @Field(value = "type") type: String,
    ): PaymentIntentResponse

    /**
     * Shares the charge path with createStripeCharge and chargePaymentMethod; the three requests
     * differ only in the form fields sent and the response type they are parsed into.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/stripe/charge")
    suspend fun confirmPaymentIntent(
        @Field(value = "payment_intent_id") paymentIntentId: String,
    ): ConfirmPaymentIntentResponse

    /**
     * Sends both the payment method id and the amount; the Long amount is written as its decimal
     * string in the form body.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/stripe/charge")
    suspend fun chargePaymentMethod(
        @Field(value = "payment_method_id") paymentMethodId: String,
        @Field(value = "amount") amount: Long,
    ): StripeChargeResponse
}
