/*
 * Converts the user/vehicles JSON object to and from VehiclesResponse with Moshi's streaming
 * reader and writer. fromJson starts from the data class defaults and replaces one property per
 * recognised key through copy, while toJson writes all fourteen keys in a fixed order. The element
 * and scalar adapters are resolved from the Moshi instance once, in the constructor, and reused
 * for every call. Properties that share a type share one adapter.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [VehiclesResponse]. A missing key keeps its default; an explicit null in a
 * list or flag is an error.
 */
class VehiclesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehiclesResponse>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the branch
     * numbers in fromJson. Appending a key means adding a branch with the next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vehicles", "addons", "hidden_vehicles", "stations", "ride_ids", "reservations_count",
        "max_reservations", "fleet_id", "can_start_ride", "fleet_message", "service_notice",
        "error_title", "error_message", "map_loading",
    )

    private val vehicles: JsonAdapter<List<Vehicle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Vehicle::class.java), emptySet(), "vehicles")
    private val addons: JsonAdapter<List<Addon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons")
    private val hidden: JsonAdapter<List<HiddenVehicle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HiddenVehicle::class.java), emptySet(), "hiddenVehicles")
    private val stations: JsonAdapter<List<Station>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Station::class.java), emptySet(), "stations")
    private val ints: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "rideIds")
    /**
     * Shared by reservations_count and fleet_id, both of which may hold null.
     */
    private val nullableInt: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "reservationsCount")
    private val int: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "maxReservations")
    private val boolean: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "canStartRide")
    private val nullableString: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fleetMessage")

    override fun fromJson(reader: JsonReader): VehiclesResponse {
        // Starting from the defaults means a key absent from the input keeps its declared value.
        // For example, {"max_reservations":3,"vehicles":[]} gives maxReservations 3, empty lists,
        // canStartRide false and null notices. A key that appears twice is read twice, and the
        // later value wins.
        var value = VehiclesResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            value = when (reader.selectName(options)) {
                0 -> value.copy(vehicles = vehicles.fromJson(reader) ?: throw Util.unexpectedNull("vehicles", "vehicles", reader))
                1 -> value.copy(addons = addons.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader))
                2 -> value.copy(hiddenVehicles = hidden.fromJson(reader)
                    ?: throw Util.unexpectedNull("hiddenVehicles", "hidden_vehicles", reader))
                3 -> value.copy(stations = stations.fromJson(reader) ?: throw Util.unexpectedNull("stations", "stations", reader))
                4 -> value.copy(rideIds = ints.fromJson(reader) ?: throw Util.unexpectedNull("rideIds", "ride_ids", reader))
                // An explicit null here stores null and overwrites any earlier value of the key.
                // The same holds for fleet_id and the four text keys.
                5 -> value.copy(reservationsCount = nullableInt.fromJson(reader))
                6 -> value.copy(maxReservations = int.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxReservations", "max_reservations", reader))
                7 -> value.copy(fleetId = nullableInt.fromJson(reader))
                8 -> value.copy(canStartRide = boolean.fromJson(reader)
                    ?: throw Util.unexpectedNull("canStartRide", "can_start_ride", reader))
                9 -> value.copy(fleetMessage = nullableString.fromJson(reader))
                10 -> value.copy(serviceNotice = nullableString.fromJson(reader))
                11 -> value.copy(errorTitle = nullableString.fromJson(reader))
                12 -> value.copy(errorMessage = nullableString.fromJson(reader))
                13 -> value.copy(mapLoading = boolean.fromJson(reader) ?: throw Util.unexpectedNull("mapLoading", "map_loading", reader))
                else -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value, nested or not, are skipped to keep the reader on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                    value
                }
            }
        }
        // The reader stands at the closing brace here, because the loop ends only once hasNext
        // returns false.
        reader.endObject()
        return value
    }

    /**
     * Every property is written, so defaults decoded from a sparse input come out explicitly.
     * Whether the null optionals appear as JSON null depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: VehiclesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicles"); vehicles.toJson(writer, value_.vehicles)
        writer.name("addons"); addons.toJson(writer, value_.addons)
        writer.name("hidden_vehicles"); hidden.toJson(writer, value_.hiddenVehicles)
        writer.name("stations"); stations.toJson(writer, value_.stations)
        writer.name("ride_ids"); ints.toJson(writer, value_.rideIds)
        writer.name("reservations_count"); nullableInt.toJson(writer, value_.reservationsCount)
        writer.name("max_reservations"); int.toJson(writer, value_.maxReservations)
        writer.name("fleet_id"); nullableInt.toJson(writer, value_.fleetId)
        writer.name("can_start_ride"); boolean.toJson(writer, value_.canStartRide)
        writer.name("fleet_message"); nullableString.toJson(writer, value_.fleetMessage)
        writer.name("service_notice"); nullableString.toJson(writer, value_.serviceNotice)
        writer.name("error_title"); nullableString.toJson(writer, value_.errorTitle)
        writer.name("error_message"); nullableString.toJson(writer, value_.errorMessage)
        writer.name("map_loading"); boolean.toJson(writer, value_.mapLoading)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VehiclesResponse)"
}
