/*
 * Reads a LoyaltyLevel with two checks. A key present with JSON null fails at once, inside the
 * loop, while a key never seen fails after the object closes, when the constructor arguments are
 * filled. Five of the six fields share one string adapter, and id uses the primitive int adapter.
 * Writing emits all six keys in a fixed order.
 */
package tormevan.app.data.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [LoyaltyLevel]; every key is required.
 */
class LoyaltyLevelJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyLevel>() {
    /**
     * Positions match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "description", "points", "rides", "reward")

    /**
     * Built from the primitive int type, so a JSON null or a non-integer number for id fails
     * inside this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): LoyaltyLevel {
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var points: String? = null
        var rides: String? = null
        var reward: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys fall to -1 and are skipped with their values, so extra server fields do
            // not fail the read.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> points = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
                4 -> rides = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rides", "rides", reader)
                5 -> reward = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are still null in the locals and fail here, in argument order. For example,
        // an object with only id, title and description fails on points, the first missing
        // argument.
        return LoyaltyLevel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            points = points ?: throw Util.missingProperty("points", "points", reader),
            rides = rides ?: throw Util.missingProperty("rides", "rides", reader),
            reward = reward ?: throw Util.missingProperty("reward", "reward", reader),
        )
    }

    /**
     * A null LoyaltyLevel throws rather than writing JSON null, so callers that may hold null wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LoyaltyLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("points")
        stringAdapter.toJson(writer, value_.points)
        writer.name("rides")
        stringAdapter.toJson(writer, value_.rides)
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyLevel)"
}
