/*
 * Maps the rental-flow zones object to RentZonesResponse and back. fromJson collects each of the
 * six lists into a nullable local while walking the object. It then builds the model with an empty
 * list for every key that never appeared. toJson writes all six lists in table order. Three list
 * adapters, looked up from Moshi once per instance, serve the six keys, and the ParkZone adapter
 * is shared by four of them.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.map.ParkZone
import tormevan.app.data.map.SpeedLimitZone

/**
 * Reads and writes [RentZonesResponse]. Every list may be absent (then empty) but not JSON null.
 */
class RentZonesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RentZonesResponse>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering names requires
     * renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rental_zones", "parking_zones", "restricted_zones", "no_parking_zones", "slow_zones", "no_ride_zones"
    )

    /**
     * Each element goes through Moshi's adapter for RentZone, so one rental zone that fails to
     * parse fails the whole response.
     */
    private val rentZonesAdapter: JsonAdapter<List<RentZone>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RentZone::class.java), emptySet(), "rentalZones"
    )

    /**
     * Serves parking, restricted, no-parking and no-ride zones. Its field name only labels errors,
     * so those still name the key being read.
     */
    private val parkZonesAdapter: JsonAdapter<List<ParkZone>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ParkZone::class.java), emptySet(), "parkingZones"
    )

    private val speedLimitZonesAdapter: JsonAdapter<List<SpeedLimitZone>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SpeedLimitZone::class.java), emptySet(), "slowZones"
    )

    override fun fromJson(reader: JsonReader): RentZonesResponse {
        var rentalZones: List<RentZone>? = null
        var parkingZones: List<ParkZone>? = null
        var restrictedZones: List<ParkZone>? = null
        var noParkingZones: List<ParkZone>? = null
        var slowZones: List<SpeedLimitZone>? = null
        var noRideZones: List<ParkZone>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rentalZones = rentZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rentalZones", "rental_zones", reader)
                1 -> parkingZones = parkZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parkingZones", "parking_zones", reader)
                2 -> restrictedZones = parkZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("restrictedZones", "restricted_zones", reader)
                3 -> noParkingZones = parkZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("noParkingZones", "no_parking_zones", reader)
                4 -> slowZones = speedLimitZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slowZones", "slow_zones", reader)
                5 -> noRideZones = parkZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("noRideZones", "no_ride_zones", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown names stay unconsumed after selectName, hence skipName before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps the later list, and the earlier one is dropped.
        return RentZonesResponse(
            rentalZones = rentalZones ?: emptyList(),
            parkingZones = parkingZones ?: emptyList(),
            restrictedZones = restrictedZones ?: emptyList(),
            noParkingZones = noParkingZones ?: emptyList(),
            slowZones = slowZones ?: emptyList(),
            noRideZones = noRideZones ?: emptyList(),
        )
    }

    /**
     * Empty lists are written as [], not omitted, so every key is always present in the output.
     */
    override fun toJson(writer: JsonWriter, value_: RentZonesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rental_zones")
        rentZonesAdapter.toJson(writer, value_.rentalZones)
        writer.name("parking_zones")
        parkZonesAdapter.toJson(writer, value_.parkingZones)
        writer.name("restricted_zones")
        parkZonesAdapter.toJson(writer, value_.restrictedZones)
        writer.name("no_parking_zones")
        parkZonesAdapter.toJson(writer, value_.noParkingZones)
        writer.name("slow_zones")
        speedLimitZonesAdapter.toJson(writer, value_.slowZones)
        writer.name("no_ride_zones")
        parkZonesAdapter.toJson(writer, value_.noRideZones)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RentZonesResponse)"
}
