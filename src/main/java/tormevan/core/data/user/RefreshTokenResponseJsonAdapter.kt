/*
 * Converts RefreshTokenResponse to and from a JSON object whose only recognized field is "token".
 * fromJson scans every name, keeps the last "token" string, skips all others, and after closing
 * the object fails if no token was seen. toJson writes just that one field.
 */
package tormevan.core.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenResponse>() {
    /**
     * With one name, selectName returns 0 for "token" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val tokenAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")
    override fun fromJson(reader: JsonReader): RefreshTokenResponse {
        var token: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A token that is present but null fails at once, naming the field and the
                // reader's position.
                0 -> token = tokenAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var result = RefreshTokenResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: RefreshTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        tokenAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * 42 is the exact output length: 21 for the prefix, 20 for "RefreshTokenResponse" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RefreshTokenResponse").append(')')
    }
}
