/*
 * Declares the rider API's vehicle and ride calls as Retrofit suspend functions, each parsed into
 * its success type. Start, reserve, location, pause, continue and rate are form-encoded POSTs,
 * ending a ride sends a caller-built multipart body, and status, pricing, vehicles, rides,
 * reservation, parking and the last ride are GETs. Retrofit omits null query and field values and
 * repeats a list's key once per element.
 */
package app.vehicle.model

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.vehicle.CalvaRioResponse
import tormevan.app.data.vehicle.CancelReservationResponse
import tormevan.app.data.vehicle.ContinueRideResponseSuccess
import tormevan.app.data.vehicle.EndRideResponseSuccess

import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.data.vehicle.ReservedVehicleResponse
import tormevan.app.data.vehicle.ReserveVehicleResponse
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.VehiclesResponse
import tormevan.app.data.vehicle.StartRideResponseSuccess
import tormevan.app.data.vehicle.VehicleStatusEndingRideResponse
import tormevan.app.data.vehicle.VehicleStatusResponse

/**
 * The rider API's shared-vehicle ride calls that VehicleRepository makes. A refused start or end
 * comes back as a 400 whose body the repository reads as the matching error response.
 */
interface VehicleApi {
    /**
     * Every field here is nullable and is dropped from the form when null; addons sends one addons
     * entry per id, so an empty list sends none.
     */
    @FormUrlEncoded
    @POST("user/ride/start")
    suspend fun startRide(
        @Field("scooter_id") scooterId: Int?,
        @Field("user_longitude") userLongitude: Double?,
        @Field("user_latitude") userLatitude: Double?,
        @Field("payment_method_id") paymentMethodId: String?,
        @Field("addons") addons: List<Int>?,
    ): StartRideResponseSuccess

    /**
     * The multipart body goes out exactly as the caller built it, with its own content type and
     * parts.
     */
    @POST("user/ride/end")
    suspend fun endRide(@Body body: MultipartBody): EndRideResponseSuccess

    @GET("user/vehicle/status")
    suspend fun getVehicleStatus(
        @Query("scooter_id") scooterId: Int,
        @Query("user_fleet_id") userFleetId: String?,
        @Query("ending_ride") endingRide: Int,
        @Query("user_longitude") userLongitude: Double?,
        @Query("user_latitude") userLatitude: Double?,
        @Query("language") appLanguageCode: String?,
    ): VehicleStatusResponse

    /**
     * Same path as getVehicleStatus but without fleet and language, and read into
     * VehicleStatusEndingRideResponse instead.
     */
    @GET("user/vehicle/status")
    suspend fun getVehicleStatusEndingRide(
        @Query("scooter_id") scooterId: Int,
        @Query("ending_ride") endingRide: Int,
        @Query("user_longitude") userLongitude: Double?,
        @Query("user_latitude") userLatitude: Double?,
    ): VehicleStatusEndingRideResponse

    @POST("user/reservation/cancel")
    suspend fun cancelReservation(): CancelReservationResponse

    /** Holds the scooter for the rider; the answer says for how long, or what the rider must do first. */
    @FormUrlEncoded
    @POST("user/reservation/create")
    suspend fun reserveVehicle(
        @Field("scooter_id") scooterId: Int,
        @Field("user_longitude") userLongitude: Double?,
        @Field("user_latitude") userLatitude: Double?,
    ): ReserveVehicleResponse

    /**
     * The timestamp is an Int, so callers must fit it into 32 bits; the answer shares endRide's
     * success type.
     */
    @FormUrlEncoded
    @POST("user/ride/location")
    suspend fun updateLocation(
        @Field("scooter_id") scooterId: Int,
        @Field("user_longitude") userLongitude: Double?,
        @Field("user_latitude") userLatitude: Double?,
        @Field("user_location_timestamp") userLocationTimestamp: Int,
    ): EndRideResponseSuccess

    /**
     * Pausing answers with the same ContinueRideResponseSuccess type as continueRide.
     */
    @FormUrlEncoded
    @POST("user/ride/pause")
    suspend fun pauseRide(@Field("scooter_id") scooterId: Int?): ContinueRideResponseSuccess

    @FormUrlEncoded
    @POST("user/ride/continue")
    suspend fun continueRide(@Field("scooter_id") scooterId: Int?): ContinueRideResponseSuccess

    /**
     * All three fields are non-null, so every rating sends a comment field, even an empty one.
     */
    @FormUrlEncoded
    @POST("user/ride/rate")
    suspend fun rateRide(
        @Field("rating") rating: Int,
        @Field("ride_id") rideId: Int,
        @Field("comment") comment: String,
    ): RateRideResponse

    /**
     * A null id is left out of the query; with both null the request carries no query at all.
     */
    @GET("user/vehicle/pricing")
    suspend fun fetchPricing(
        @Query("vehicle_id") vehicleId: Int?,
        @Query("vehicle_model_id") vehicleModelId: Int?,
    ): CalvaRioResponse

    /** The vehicles and stations around the rider in the rider's fleet, with the rider's rides. */
    @GET("user/vehicles")
    suspend fun fetchVehicles(
        @Query("user_longitude") userLongitude: Double?,
        @Query("user_latitude") userLatitude: Double?,
        @Query("user_location_timestamp") userLocationTimestamp: Int,
        @Query("user_fleet_id") userFleetId: Int,
    ): VehiclesResponse

    /**
     * Each id repeats the key, so [4, 9] gives scooter_ids=4&scooter_ids=9; an empty list sends no
     * scooter_ids.
     */
    @GET("user/rides")
    suspend fun fetchRides(@Query("scooter_ids") scooterIds: List<Int>): RideResponse

    @GET("user/reservation/vehicle")
    suspend fun fetchReservedVehicle(): ReservedVehicleResponse

    /**
     * The fleet id goes as an Int here, while getVehicleStatus sends user_fleet_id as a nullable
     * String.
     */
    @GET("user/parking/places")
    suspend fun fetchParkingPlaces(@Query("user_fleet_id") userFleetId: Int): ParkingPlacesResponse

    /** The rider's last ended ride. */
    @GET("user/ride/last")
    suspend fun fetchLastRide(): EndRideResponseSuccess
}
