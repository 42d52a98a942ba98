/*
 * Converts UpdateUserResponse to and from a JSON object with an optional "message" key. When the
 * key appears, even with a null value, fromJson calls the constructor directly. When it is absent,
 * bit 0 of mask0 stays set, and the cached default-argument constructor supplies the default.
 * toJson always passes message to stringAdapter under the "message" name.
 */
package tormevan.app.data.user

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("message")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")
    @Volatile
    var constructorRef: Constructor<UpdateUserResponse>? = null
    override fun fromJson(reader: JsonReader): UpdateUserResponse {
        var message: String? = null
        // Bit 0 stays set unless "message" is read, which selects the default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which is reached only once "message" has been read.
        if (mask0 == 0xfffffffe.toInt()) {
            return UpdateUserResponse(
                message = message
            )
        } else {
            // The reflected signature is the String field, the Int mask and the marker type;
            // reflection runs once, and later calls reuse constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                UpdateUserResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                    this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdateUserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UpdateUserResponse").append(')')
    }
}
