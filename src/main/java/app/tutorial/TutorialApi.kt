/*
 * Retrofit builds the implementation of these endpoints; each suspending call sends a GET asking
 * for JSON and converts the response into Tutorials or ShortTutorial.
 */
package app.tutorial

import tormevan.app.data.tutorial.ShortTutorial
import tormevan.app.data.tutorial.Tutorials

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TutorialApi {
    @GET("user/tutorial/main")
    @Headers("Accept: application/json")
    suspend fun getTutorials(@Query("flow") flow: String): Tutorials

    /**
     * Both arguments are appended as the vehicle_id and type query parameters.
     */
    @GET("user/tutorial/short")
    @Headers("Accept: application/json")
    suspend fun getShortTutorial(
        @Query("vehicle_id") vehicleId: Int,
        @Query("type") type: String
    ): ShortTutorial
}
