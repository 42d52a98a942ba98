/*
 * Converts RegisterResponseError to and from JSON. fromJson clears one bit of mask0 for each of
 * the two keys it finds. When both keys appear, it calls the primary constructor. Otherwise it
 * calls Kotlin's default-argument constructor, found once by reflection and cached in
 * constructorRef, so that defaults fill the missing fields. toJson always writes both keys.
 */
package tormevan.app.data.user

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class RegisterResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterResponseError>() {
    /**
     * Option indexes 0 and 1 match the bits of mask0 that each key clears.
     */
    val options: JsonReader.Options = JsonReader.Options.of("message", "clear_phone_token_session")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "clearPhoneTokenSession")
    /**
     * Volatile so that a constructor stored by one thread is seen by the others; if two first
     * calls race, both look it up, and either result works.
     */
    @Volatile
    var constructorRef: Constructor<RegisterResponseError>? = null
    override fun fromJson(reader: JsonReader): RegisterResponseError {
        var message: String? = null
        var clearPhoneTokenSession: Boolean = false
        // Starts with every bit set; a bit still set at the end tells the default-argument
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The property is nullable, so a JSON null is accepted here, unlike the
                    // boolean below.
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    clearPhoneTokenSession = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("clearPhoneTokenSession",
                        "clear_phone_token_session", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. If only
        // "message" is present, mask0 ends at 0xfffffffe, the else branch runs, and
        // clearPhoneTokenSession defaults to false.
        if (mask0 == 0xfffffffc.toInt()) {
            return RegisterResponseError(
                message = message,
                clearPhoneTokenSession = clearPhoneTokenSession
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                RegisterResponseError::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                        this.constructorRef = it }
            // Arguments follow the reflected signature: the fields, then the mask, then null for
            // the DefaultConstructorMarker.
            return localConstructor.newInstance(
                message,
                clearPhoneTokenSession,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RegisterResponseError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("clear_phone_token_session")
        // The boolean is primitive, so it is written on every call, even when it is false.
        booleanAdapter.toJson(writer, value.clearPhoneTokenSession)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RegisterResponseError").append(')')
    }
}
