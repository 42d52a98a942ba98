/*
 * Turns one ride-history JSON object into a RideHistory and back. Reading walks the object's keys
 * once in whatever order they come, stores each matched value in a local, and builds the ride only
 * after the object closes, so the required keys are checked after every key has been read. Three
 * shared adapters do the value work: one for the integer id, one for every text and one for the
 * coordinate list. Writing emits all thirteen keys in table order.
 */
package tormevan.app.data.ridehistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.core.data.map.Coordinates

/**
 * Reads and writes [RideHistory]. The nullable texts may be absent or null; a missing
 * coordinates list is empty, a null one fails; the other keys are required.
 */
class RideHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<RideHistory>() {
    /**
     * The position of each name here is its branch number in fromJson, so adding, removing or
     * reordering a key means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "subtitle", "trailing_title", "trailing_subtitle", "start_time", "end_time",
        "distance", "duration", "vehicle", "driver", "invoice_url", "coordinates"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter serves every text key; it is typed as nullable so optional keys can keep a null,
     * while required ones turn a null into a failure at their branch.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val coordinatesAdapter: JsonAdapter<List<Coordinates>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Coordinates::class.java), emptySet(), "coordinates"
    )

    override fun fromJson(reader: JsonReader): RideHistory {
        // Each local starts null, meaning "key not seen yet"; a key that appears twice keeps its
        // last value.
        var id: Int? = null
        var title: String? = null
        var subtitle: String? = null
        var trailingTitle: String? = null
        var trailingSubtitle: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var distance: String? = null
        var duration: String? = null
        var vehicle: String? = null
        var driver: String? = null
        var invoiceUrl: String? = null
        var coordinates: List<Coordinates>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key given as JSON null fails here, naming the property and the JSON
                // key; a key that is absent fails later, when the ride is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> subtitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                3 -> trailingTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trailingTitle", "trailing_title", reader)
                // Optional texts end up null either way: {"trailing_subtitle": null} and no
                // trailing_subtitle key give the same result.
                4 -> trailingSubtitle = stringAdapter.fromJson(reader)
                5 -> startTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                6 -> endTime = stringAdapter.fromJson(reader)
                7 -> distance = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader)
                8 -> duration = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                9 -> vehicle = stringAdapter.fromJson(reader)
                10 -> driver = stringAdapter.fromJson(reader)
                11 -> invoiceUrl = stringAdapter.fromJson(reader)
                // An explicit null list fails here, while an absent key becomes an empty list when
                // the ride is built.
                12 -> coordinates = coordinatesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value,
                    // nested objects included, are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only id 7 and title "A" gets through the loop but fails
        // here at subtitle, the first required key still null in argument order.
        return RideHistory(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            trailingTitle = trailingTitle ?: throw Util.missingProperty("trailingTitle", "trailing_title", reader),
            trailingSubtitle = trailingSubtitle,
            startTime = startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
            endTime = endTime,
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            vehicle = vehicle,
            driver = driver,
            invoiceUrl = invoiceUrl,
            coordinates = coordinates ?: emptyList(),
        )
    }

    /**
     * A null ride is rejected outright; writing one needs the nullSafe() wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: RideHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("trailing_title")
        stringAdapter.toJson(writer, value_.trailingTitle)
        writer.name("trailing_subtitle")
        // Nullable texts reach the writer as null; whether the key then appears in the output
        // depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.trailingSubtitle)
        writer.name("start_time")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        stringAdapter.toJson(writer, value_.endTime)
        writer.name("distance")
        stringAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("vehicle")
        stringAdapter.toJson(writer, value_.vehicle)
        writer.name("driver")
        stringAdapter.toJson(writer, value_.driver)
        writer.name("invoice_url")
        stringAdapter.toJson(writer, value_.invoiceUrl)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RideHistory)"
}
