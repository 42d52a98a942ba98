/*
 * Declares Retrofit endpoints for listing subscriptions, reading their FAQ, and buying or
 * cancelling one, all as suspend functions that ask for JSON. Reads send query parameters, while
 * purchase and cancel post the id as a form field named subscription_id.
 */
package subscription

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.subscription.Faq
import tormevan.app.data.subscription.PurchaseResult
import tormevan.app.data.subscription.SubscriptionsResponse

interface SubscriptionApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so missing coordinates or a
     * missing area id are not sent. The area id goes out under the name subaccount_id.
     */
    @Headers("Accept: application/json")
    @GET("user/subscriptions")
    suspend fun fetchSubscriptions(
        @Query("timezone") timezone: String,
        @Query("fleet_id") fleetId: Int,
        @Query("user_longitude") userLongitude: Double?,
        @Query("user_latitude") userLatitude: Double?,
        @Query("subaccount_id") areaId: Int?
    ): SubscriptionsResponse


    @Headers("Accept: application/json")
    @GET("user/subscriptions/faq")
    suspend fun fetchSubscriptionFaq(
        @Query("fleet_id") fleetId: Int
    ): Faq

    @Headers("Accept: application/json")
    @POST("user/subscriptions/purchase")
    @FormUrlEncoded
    suspend fun purchaseSubscription(
        @Field("subscription_id") id: Int
    ): PurchaseResult

    @Headers("Accept: application/json")
    @POST("user/subscriptions/cancel")
    @FormUrlEncoded
    suspend fun cancelSubscription(
        @Field("subscription_id") id: Int
    )
}
