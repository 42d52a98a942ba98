/*
 * Retrofit endpoint that returns the Zones of one fleet, requested as JSON by fleet id.
 */
package app.zone

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import tormevan.app.data.map.Zones

interface ZonesApi {
    @GET("user/zones")
    @Headers("Accept: application/json")
    suspend fun fetchZones(@Query("fleet_id") fleetId: Int): Zones
}
