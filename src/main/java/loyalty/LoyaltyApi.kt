package loyalty

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import tormevan.app.data.loyalty.LoyaltyResponse

/** The loyalty programme: its levels with the rider's active one, and joining a level. */
interface LoyaltyApi {
    @GET("user/loyalty")
    @Headers("Accept: application/json")
    suspend fun getLoyalty(): LoyaltyResponse

    @FormUrlEncoded
    @POST("user/loyalty/level")
    @Headers("Accept: application/json")
    suspend fun selectLevel(@Field("level_id") levelId: Int): LoyaltyResponse
}
