/*
 * Retrofit interface for the user account HTTP endpoints, and Retrofit generates its
 * implementation. Each method is a suspend call that returns the decoded response body, and a
 * non-success status surfaces as an exception. Every method asks for a JSON reply through its
 * Accept header. Most methods send form-encoded fields, so callers pass plain strings and booleans
 * rather than building request bodies. The continuation classes in this package reach several of
 * these methods through the repository's api.
 */
package user.repository

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

import tormevan.app.data.user.DeleteCardResponse
import tormevan.app.data.user.JoinPrivateFleetResponseSuccess
import tormevan.app.data.user.LoginResponseSuccess
import tormevan.app.data.user.PromoCodeResponse
import tormevan.app.data.user.RegisterResponseSuccess
import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.data.user.UpdateUserResponse
import tormevan.app.data.user.User
import tormevan.app.data.user.VerifySmsCodeResponse
import tormevan.core.data.user.RefreshTokenResponse

internal interface UserService {

    /**
     * This is the only endpoint that takes a raw body, so the caller builds the RequestBody,
     * including its content type, instead of passing form fields.
     */
    @POST("user/register")
    @Headers("Accept: application/json")
    suspend fun register(@Body body: RequestBody): RegisterResponseSuccess

    /**
     * Sends the phone token together with the app and device details as six required form fields.
     */
    @FormUrlEncoded
    @POST("user/login")
    @Headers("Accept: application/json")
    suspend fun login(
        @Field("phone_token") phoneToken: String,
        @Field("app_version") appVersion: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_os_version") deviceOsVersion: String,
        @Field("language") language: String
    ): LoginResponseSuccess

    @GET("user/token/refresh")
    @Headers("Accept: application/json")
    suspend fun refreshToken(): RefreshTokenResponse

    @FormUrlEncoded
    @POST("user/phone/code/request")
    @Headers("Accept: application/json")
    suspend fun requestPhoneCode(
        @Field("phone_prefix") phonePrefix: String,
        @Field("phone") phone: String,
        @Field("language") language: String,
        @Field("flow") flow: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_os_version") deviceOsVersion: String,
        @Field("token") token: String
    ): RequestSmsResponse

    @FormUrlEncoded
    @POST("user/phone/code/verify")
    @Headers("Accept: application/json")
    suspend fun verifyPhoneCode(
        @Field("code") code: String,
        @Field("phone_token") phoneToken: String,
        @Field("language") language: String,
        @Field("device_id") deviceId: String,
        @Field("token") token: String
    ): VerifySmsCodeResponse

    @GET("user")
    @Headers("Accept: application/json")
    suspend fun getUser(): User

    /**
     * Each field defaults to null, and Retrofit leaves out null form fields, so only the fields
     * given are sent; for example, updateUser(name = "A") sends just name=A.
     */
    @FormUrlEncoded
    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun updateUser(
        @Field("email") email: String? = null,
        @Field("name") name: String? = null,
        @Field("language") language: String? = null,
        @Field("agree_marketing") agreeMarketing: Boolean? = null
    ): UpdateUserResponse

    /**
     * With no return type, any response body is ignored, and the call either completes or throws.
     */
    @DELETE("user")
    @Headers("Accept: application/json")
    suspend fun deleteUser()

    @FormUrlEncoded
    @POST("user/promo")
    @Headers("Accept: application/json")
    suspend fun setPromoCode(
        @Field("promo_code") promoCode: String,
        @Field("type") type: String
    ): PromoCodeResponse

    /**
     * Uses the same PUT user endpoint as updateUser but carries only is_auto_topup_enabled, which
     * is written as true or false.
     */
    @FormUrlEncoded
    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun setAutoTopUpEnabled(
        @Field("is_auto_topup_enabled") isAutoTopUpEnabled: Boolean?,
    ): UpdateUserResponse

    /**
     * Sends a PUT with no body and no form fields.
     */
    @PUT("user/stripe/delete/card")
    @Headers("Accept: application/json")
    suspend fun deleteCard(): DeleteCardResponse

    /**
     * Only the success type is decoded here; a failed response comes back as an exception rather
     * than a value.
     */
    @FormUrlEncoded
    @POST("user/private-fleet/access-code")
    @Headers("Accept: application/json")
    suspend fun joinPrivateFleet(
        @Field("private_fleet_access_code") accessCode: String
    ): JoinPrivateFleetResponseSuccess
}
