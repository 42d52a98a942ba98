/*
 * Reads the programme answer, delegating each level object to a list adapter for LoyaltyLevel and
 * the active level to ActiveLevel's adapter, so one bad level fails the whole response. levels
 * starts as an empty list, which is what an absent key yields, while an explicit JSON null for it
 * fails. active_level and info accept null.
 */
package tormevan.app.data.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [LoyaltyResponse]; an absent level list is empty, a null one fails.
 */
class LoyaltyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("levels", "active_level", "info")

    /**
     * Declared as a parameterized List<LoyaltyLevel> so that Moshi returns a list adapter reading
     * each element with the LoyaltyLevel adapter.
     */
    private val levelsAdapter: JsonAdapter<List<LoyaltyLevel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyLevel::class.java), emptySet(), "levels")

    private val activeLevelAdapter: JsonAdapter<ActiveLevel?> = moshi.adapter(ActiveLevel::class.java, emptySet(), "activeLevel")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): LoyaltyResponse {
        var levels: List<LoyaltyLevel> = emptyList()
        var activeLevel: ActiveLevel? = null
        var info: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"levels":null} throws here, while {} returns
                // LoyaltyResponse(emptyList(), null, null).
                0 -> levels = levelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levels", "levels", reader)
                1 -> activeLevel = activeLevelAdapter.fromJson(reader)
                2 -> info = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoyaltyResponse(levels, activeLevel, info)
    }

    /**
     * Writes levels, active_level and info in that order, delegating each value to its adapter. A
     * null response throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, value_: LoyaltyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("levels")
        levelsAdapter.toJson(writer, value_.levels)
        writer.name("active_level")
        activeLevelAdapter.toJson(writer, value_.activeLevel)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyResponse)"
}
