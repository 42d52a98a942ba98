/*
 * Converts LoginResponseError to and from JSON: "message" goes through Moshi's nullable String
 * adapter, and the two flags through its primitive Boolean adapter. Each local starts at the data
 * class default, null or false, so an absent key keeps that default. An empty object therefore
 * yields a null message with both flags false. Unknown keys are skipped, and writing emits all
 * three keys in options order.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponseError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "add_action_register", "clear_phone_token_session")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!)

    override fun fromJson(reader: JsonReader): LoginResponseError {
        var message: String? = null
        var addActionRegister = false
        var clearPhoneTokenSession = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                // A flag sent as JSON null is not turned into false: unexpectedNull throws. So
                // {"add_action_register": null} fails the whole read, while leaving the key out
                // gives false.
                1 -> addActionRegister = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addActionRegister", "add_action_register", reader)
                2 -> clearPhoneTokenSession = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearPhoneTokenSession", "clear_phone_token_session", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponseError(message = message, addActionRegister = addActionRegister, clearPhoneTokenSession = clearPhoneTokenSession)
    }

    override fun toJson(writer: JsonWriter, value: LoginResponseError?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("add_action_register")
        // The flags are written as JSON true or false, including the false defaults.
        booleanAdapter.toJson(writer, value.addActionRegister)
        writer.name("clear_phone_token_session")
        booleanAdapter.toJson(writer, value.clearPhoneTokenSession)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponseError)"
}
