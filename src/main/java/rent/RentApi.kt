/*
 * Declares the rental endpoints as a Retrofit interface. Each method is a suspend call that sends
 * an Accept: application/json header to a path relative to the client's base URL. The Call classes
 * and RentRepository reach it through RentRepository.api.
 */
package rent

import tormevan.app.data.rent.AvailableCarsBody
import tormevan.app.data.rent.AvailableCarsResponse
import tormevan.app.data.rent.BookVehicleBody
import tormevan.app.data.rent.BookVehicleResponseSuccess
import tormevan.app.data.rent.CancelBookingResponse
import tormevan.app.data.rent.CurrentRideResponse
import tormevan.app.data.rent.ModelDetailsBody
import tormevan.app.data.rent.ModelDetailsResponse
import tormevan.app.data.rent.RentZonesResponse
import tormevan.app.data.rent.ValidateDateRangeBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RentApi {

    /**
     * The flow value is sent in the query string; ZonesCall always sends RENTAL.
     */
    @Headers("Accept: application/json")
    @GET("user/zones")
    suspend fun zones(@Query("flow") flow: String): RentZonesResponse

    /**
     * Declared nullable, so a success with no body, such as a 204, can come back as null instead
     * of failing. Error bodies have their own type, BookVehicleResponseError.
     */
    @Headers("Accept: application/json")
    @POST("user/rental/book/vehicle")
    suspend fun bookVehicle(@Body body: BookVehicleBody): BookVehicleResponseSuccess?

    @Headers("Accept: application/json")
    @POST("user/rental/cancel")
    suspend fun cancelBooking(): CancelBookingResponse

    @Headers("Accept: application/json")
    @GET("user/rental/current/ride")
    suspend fun currentRide(): CurrentRideResponse

    /**
     * RentRepository.modelDetails wraps this call in a Fetcher instead of a separate Call class.
     */
    @Headers("Accept: application/json")
    @POST("user/rental/model/details")
    suspend fun modelDetails(@Body body: ModelDetailsBody): ModelDetailsResponse

    /**
     * Pickup and return locations are sent as Int values and the dates as strings inside
     * AvailableCarsBody.
     */
    @Headers("Accept: application/json")
    @POST("user/rental/available/models")
    suspend fun availableCars(@Body body: AvailableCarsBody): AvailableCarsResponse

    /**
     * Returns Unit, so a success yields no value. Any non-2xx reply surfaces as a thrown
     * HttpException.
     */
    @Headers("Accept: application/json")
    @POST("user/rental/validate/date/range")
    suspend fun validateDateRange(@Body body: ValidateDateRangeBody)

}
