/*
 * Converts the reserved-vehicle answer between JSON and ReservedVehicleResponse, delegating
 * "scooter" to Moshi's Vehicle adapter and "addons" to a List<Addon> adapter. fromJson starts from
 * the default instance and replaces one field per key it meets, so absent keys leave no vehicle
 * and an empty addon list.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Reads and writes [ReservedVehicleResponse]. A missing key keeps its default. */
class ReservedVehicleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReservedVehicleResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("scooter", "addons")

    /**
     * Typed Vehicle? because whatever this adapter returns, including null, goes straight into the
     * nullable field.
     */
    private val vehicle: JsonAdapter<Vehicle?> = moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")
    private val addons: JsonAdapter<List<Addon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons")

    override fun fromJson(reader: JsonReader): ReservedVehicleResponse {
        var value = ReservedVehicleResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            value = when (reader.selectName(options)) {
                0 -> value.copy(vehicle = vehicle.fromJson(reader))
                // Unlike scooter, addons rejects an explicit null: "addons": null throws
                // unexpectedNull instead of keeping the empty default.
                1 -> value.copy(addons = addons.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader))
                else -> {
                    reader.skipName()
                    reader.skipValue()
                    value
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: ReservedVehicleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always handed to their adapters, scooter first, even when vehicle is null
        // or the list is empty.
        writer.name("scooter"); vehicle.toJson(writer, value_.vehicle)
        writer.name("addons"); addons.toJson(writer, value_.addons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReservedVehicleResponse)"
}
