/*
 * Declares the Retrofit endpoints the app calls for settings, app load, app open, localization,
 * the language list and the current flow. Each method is a suspend function, so callers must run
 * it inside a coroutine, and Retrofit converts the response body into the declared return type.
 * The GET endpoints send their values as query parameters. The POST endpoints are form-encoded and
 * send theirs as fields. Every method sets an Accept header asking for JSON.
 */
package app.network

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.app.CurrentFlowResponse
import tormevan.app.data.app.Language
import tormevan.app.data.app.LoadApp
import tormevan.app.data.app.RiderSettings
import tormevan.core.data.app.LocalizationResponse
import tormevan.core.data.app.OpenAppImpl

interface AppApi {

    @GET("user/app/settings")
    @Headers("Accept: application/json")
    suspend fun fetchRiderSettings(
        @Query("device_os") deviceOs: String,
        @Query("device_os_version") deviceOsVersion: String,
        @Query("app_version") appVersion: String,
    ): RiderSettings

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/load/app")
    suspend fun loadApp(
        @Field("app_version") appVersion: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_os_version") deviceOsVersion: String,
        @Field("user_longitude") userLongitude: Double,
        @Field("user_latitude") userLatitude: Double,
    ): LoadApp

    /**
     * date_updated carries the stored localization timestamp, which LocalizationFetcher reads from
     * preferences.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/localization")
    suspend fun fetchLocalization(
        @Field("code") code: String,
        @Field("date_updated") lastUpdate: String,
    ): tormevan.core.data.app.LocalizationResponse

    @GET("user/language")
    @Headers("Accept: application/json")
    suspend fun fetchLanguages(): List<Language>

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/open/app")
    suspend fun openApp(
        @Field("app_version") appVersion: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_os_version") deviceOsVersion: String,
    ): tormevan.core.data.app.OpenAppImpl

    @GET("user/current/flow")
    @Headers("Accept: application/json")
    suspend fun fetchCurrentFlow(): CurrentFlowResponse
}
