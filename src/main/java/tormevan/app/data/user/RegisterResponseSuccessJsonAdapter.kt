/*
 * Reads and writes RegisterResponseSuccess as a JSON object with one required string key, "token".
 * Unknown keys are skipped. A null or missing token throws instead of producing an object. toJson
 * writes the token back under the same name.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RegisterResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterResponseSuccess>() {
    val options: JsonReader.Options = JsonReader.Options.of("token")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    override fun fromJson(reader: JsonReader): RegisterResponseSuccess {
        reader.beginObject()
        var token: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "token" key keeps the last value read.
                0 -> token = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null value already failed above, so this throw runs only when the key was absent
        // entirely.
        return RegisterResponseSuccess(
            token = token ?: throw missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterResponseSuccess?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * The capacity of 45 is the exact length of the label appended below.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RegisterResponseSuccess").append(')')
    }
}
