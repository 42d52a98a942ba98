package history

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody
import tormevan.app.data.ridehistory.RideHistory
import tormevan.app.data.ridehistory.RideHistoryListResponse

/** The rider's past rides of one flow (TAXI, RENTAL, SHARING), a page at a time, and one ride. */
interface HistoryApi {
    @GET("user/ride/history")
    @Headers("Accept: application/json")
    suspend fun getRideHistory(@Query("flow") flow: String, @Query("page") page: Int): RideHistoryListResponse

    @GET("user/ride/history/details")
    @Headers("Accept: application/json")
    suspend fun getRideHistoryDetails(@Query("ride_id") rideId: Int, @Query("flow") flow: String): RideHistory

    /** A file the API links to, such as a ride's invoice. */
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
