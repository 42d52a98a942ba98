package app.taxi

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.taxi.PlaceSuggestionsResponse
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.data.taxi.ReverseGeocodeResponse
import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse
import tormevan.app.data.taxi.TaxiClassesBody
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.data.taxi.TaxiDriverInfoResponse
import tormevan.app.data.taxi.TaxiElriRelResponse
import tormevan.app.data.taxi.TaxiGetStatusBody
import tormevan.app.data.taxi.TaxiGetStatusResponseSuccess
import tormevan.app.data.taxi.TaxiRideResponseSuccess
import tormevan.app.data.taxi.TaxiZonesResponse
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess

/**
 * Retrofit endpoints of the taxi flow, the calls TaxiRepository and its call functions make.
 * Every call asks for a JSON reply and is suspending.
 */
interface TaxiApi {

    /** The classes offered between two places; an error answer comes as a 400 body. */
    @Headers("Accept: application/json")
    @POST("user/taxi/classes")
    suspend fun taxiClasses(@Body body: TaxiClassesBody): TaxiClassesResponseSuccess

    /** The address at a point; longitude comes before latitude. */
    @Headers("Accept: application/json")
    @GET("user/taxi/reverse/geocode")
    suspend fun reverseGeocode(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
    ): ReverseGeocodeResponse

    /** Places matching the typed text, nearest the rider's position first. */
    @Headers("Accept: application/json")
    @GET("user/taxi/place/suggestions")
    suspend fun placeSuggestions(
        @Query("query") query: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
    ): PlaceSuggestionsResponse

    /** The rider's scheduled rides. */
    @Headers("Accept: application/json")
    @GET("user/taxi/scheduled/rides")
    suspend fun elriRel(): TaxiElriRelResponse

    /** The driver of a ride, as labelled lines. */
    @Headers("Accept: application/json")
    @GET("user/taxi/ride/driver")
    suspend fun driverInfo(@Query("ride_id") rideId: Int): TaxiDriverInfoResponse

    /**
     * Requests a ride through the places (their tokens) in a class, now or for a scheduled date
     * and time; a refused request answers with an error body.
     */
    @Headers("Accept: application/json")
    @POST("user/taxi/ride/request")
    suspend fun requestRide(@Body body: Map<String, @JvmSuppressWildcards Any?>): TaxiRequestRideResponseSuccess

    /** Cancels a ride the rider has booked now; a ride already ended answers with an error body. */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/taxi/ride/cancel")
    suspend fun cancelRide(@Field("ride_id") rideId: Int)

    /** Cancels a ride booked for later. */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/taxi/scheduled/ride/cancel")
    suspend fun cancelScheduledRide(@Field("ride_id") rideId: Int): TaxiCancelScheduledRideResponse

    /**
     * The rider's current taxi ride (the given one, or whichever is running when null), with its
     * route when [withRoute] is set.
     */
    @Headers("Accept: application/json")
    @GET("user/taxi/ride")
    suspend fun rideFetcher(@Query("ride_id") rideId: Int?, @Query("with_route") withRoute: Boolean): TaxiRideResponseSuccess

    /** The areas taxis operate in. */
    @Headers("Accept: application/json")
    @GET("user/taxi/zones")
    suspend fun zones(): TaxiZonesResponse

    /** Whether a ride can be ordered from the rider's position, or one is already running. */
    @Headers("Accept: application/json")
    @POST("user/taxi/status")
    suspend fun status(@Body body: TaxiGetStatusBody): TaxiGetStatusResponseSuccess

    /** Rates a taxi ride: one to five stars and a comment (RateRideCall's order). */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/taxi/ride/rate")
    suspend fun rateRide(
        @Field("rating") rating: Int,
        @Field("ride_id") rideId: Int,
        @Field("comment") comment: String,
    ): RateRideResponse
}
