/*
 * Converts a started-ride answer between JSON and StartRideResponseSuccess, delegating vehicle to
 * Moshi's Vehicle adapter, addons to a List<Addon> adapter and max_rides to an Int adapter.
 * fromJson gathers the three keys, in any order, into nullable locals and enforces the required
 * keys only after the object closes. toJson writes vehicle, addons and max_rides in that order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [StartRideResponseSuccess]. vehicle and max_rides are required; a missing
 * addons list is empty, a null one fails.
 */
class StartRideResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<StartRideResponseSuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vehicle", "addons", "max_rides")

    private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")

    private val addonsAdapter: JsonAdapter<List<Addon>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons"
    )

    /**
     * In Kotlin, Int::class.java is the primitive int class. Moshi's adapter for it throws on a
     * JSON null by itself, before the unexpectedNull check below is reached.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxRides")

    override fun fromJson(reader: JsonReader): StartRideResponseSuccess {
        var vehicle: Vehicle? = null
        var addons: List<Addon>? = null
        var maxRides: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nullable locals tell "not seen yet" apart from a real value, which lets the
                // checks after endObject spot a missing key.
                0 -> vehicle = vehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                1 -> addons = addonsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addons", "addons", reader)
                2 -> maxRides = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxRides", "max_rides", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"vehicle": {...}, "max_rides": 2} the result has that vehicle, an empty addon list
        // and maxRides 2. Leaving out vehicle throws missingProperty for it before max_rides is
        // checked.
        return StartRideResponseSuccess(
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            addons = addons ?: emptyList(),
            maxRides = maxRides ?: throw Util.missingProperty("maxRides", "max_rides", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRideResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("addons")
        // addons is always written, as [] when empty, so reading the output back gives the same
        // list.
        addonsAdapter.toJson(writer, value_.addons)
        writer.name("max_rides")
        intAdapter.toJson(writer, value_.maxRides)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRideResponseSuccess)"
}
