/*
 * Reads and writes the access token and locale of a Sumsub answer. Both values are optional, so
 * reading never fails over a missing or null key and always returns a Sumsub, possibly with both
 * fields null.
 */
package tormevan.app.data.sumsub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Unknown keys are skipped; a missing key leaves its value null.
 */
class SumsubJsonAdapter(moshi: Moshi) : JsonAdapter<Sumsub>() {
    /**
     * Index 0 and 1 here are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "locale")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): Sumsub? {
        var accessToken: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = stringAdapter.fromJson(reader)
                1 -> locale = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example {"locale":"en","x":1} gives Sumsub(null, "en").
        return Sumsub(accessToken, locale)
    }

    override fun toJson(writer: JsonWriter, value_: Sumsub?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Sumsub)"
}
