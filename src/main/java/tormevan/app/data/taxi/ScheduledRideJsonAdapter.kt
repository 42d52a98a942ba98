/*
 * Reads and writes a scheduled ride summary from four keys: the ride id and three texts for the
 * start place, the end place and the date. The keys may come in any order and each is kept in a
 * local. A null value fails at its own key, a missing key fails once the object closes, and
 * unknown keys are skipped. Writing emits the four keys in table order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ScheduledRide]; all four keys are required and must not be null.
 */
class ScheduledRideJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledRide>() {
    /**
     * Positions 0 to 3 are the branch numbers in fromJson; keep the two in step when changing
     * keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ride_id", "start_place_title", "end_place_title", "scheduled_date_info"
    )

    /**
     * The adapter is looked up for the primitive int type; the !! cannot fail, because Int always
     * has a primitive class.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "rideId")

    /**
     * One string adapter serves all three texts.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startPlace")

    override fun fromJson(reader: JsonReader): ScheduledRide {
        var rideId: Int? = null
        var startPlace: String? = null
        var endPlace: String? = null
        var dateInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a null ride_id fails here with both
                // names given.
                0 -> rideId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rideId", "ride_id", reader)
                1 -> startPlace = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startPlace", "start_place_title", reader)
                2 -> endPlace = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endPlace", "end_place_title", reader)
                3 -> dateInfo = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateInfo", "scheduled_date_info", reader)
                -1 -> {
                    reader.skipName()
                    // The name is skipped before the value because selectName left it unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an object with only ride_id reports
        // start_place_title first.
        return ScheduledRide(
            rideId = rideId ?: throw Util.missingProperty("rideId", "ride_id", reader),
            startPlace = startPlace
                ?: throw Util.missingProperty("startPlace", "start_place_title", reader),
            endPlace = endPlace ?: throw Util.missingProperty("endPlace", "end_place_title", reader),
            dateInfo = dateInfo
                ?: throw Util.missingProperty("dateInfo", "scheduled_date_info", reader)
        )
    }

    /**
     * A null ride is rejected; writing one needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledRide?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ride_id")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("start_place_title")
        stringAdapter.toJson(writer, value_.startPlace)
        writer.name("end_place_title")
        stringAdapter.toJson(writer, value_.endPlace)
        writer.name("scheduled_date_info")
        stringAdapter.toJson(writer, value_.dateInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduledRide)"
}
