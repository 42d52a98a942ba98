/*
 * Converts LoginResponseSuccess to and from a JSON object whose single required key is "token",
 * read and written with Moshi's String adapter. Other keys are skipped, and the object is built
 * only after the whole body has been read.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponseSuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): LoginResponseSuccess {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A token given as JSON null throws unexpectedNull here, and one left out throws
                // missingProperty after the loop, so {} never yields a LoginResponseSuccess. If
                // token appears twice, the last value wins.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponseSuccess(token = token ?: throw Util.missingProperty("token", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value: LoginResponseSuccess?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponseSuccess)"
}
