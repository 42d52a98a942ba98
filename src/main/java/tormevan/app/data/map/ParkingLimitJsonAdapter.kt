/*
 * Converts ParkingLimit to and from a two-key JSON object. Neither property has a default, so,
 * unlike the zone adapters, it needs no mask and no cached constructor: fromJson collects both
 * values and calls the constructor directly. toJson writes both keys.
 */
package tormevan.app.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingLimitJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingLimit>() {

    /**
     * Index 0 is vehicle_type and index 1 is spots, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicle_type", "spots")

    private val vehicleTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehicleType")
    private val spotsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spots")

    /**
     * Unknown keys are skipped, and a duplicate key keeps the last value.
     */
    override fun fromJson(reader: JsonReader): ParkingLimit {
        var vehicleType: String? = null
        var spots: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws here, naming both the Kotlin property and
                // the JSON key.
                0 -> vehicleType = vehicleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleType", "vehicle_type", reader)
                1 -> spots = spotsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots", "spots", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that is absent from the object throws missingProperty here, after the whole object
        // has been read.
        return ParkingLimit(
            vehicleType ?: throw Util.missingProperty("vehicleType", "vehicle_type", reader),
            spots ?: throw Util.missingProperty("spots", "spots", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ParkingLimit?) {
        // A null limit throws instead of producing JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("vehicle_type")
        vehicleTypeAdapter.toJson(writer, value.vehicleType)
        writer.name("spots")
        spotsAdapter.toJson(writer, value.spots)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 characters of prefix, 12 for ParkingLimit and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ParkingLimit").append(')')
    }
}
